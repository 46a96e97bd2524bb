/*
 * A square grid view that draws either one letter slot of the puzzle or a non-letter symbol,
 * chosen at construction by clue. setSize stores the side length and rebuilds every paint whose
 * text size depends on it, so it must run before measuring and drawing. setCell loads the number,
 * solution letter and symbol, and resets the state and typed letter; drawClue reads that state, so
 * setCell must also precede drawing. setState and setCurrent repaint only when the value actually
 * changes.
 */
package velroren.acrostics.views.puzzle;

import velroren.acrostics.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;

@SuppressLint("ViewConstructor")
public class Cell extends View {

    private Rect textBounds;
    private Paint numberPaint;
    private Paint letterPaint;
    private Paint borderPaint;
    private Paint symbolPaint;
    private CellState state;
    /**
     * Zero means no letter has been typed, and drawClue then draws none.
     */
    private char currentLetter;
    private char solution;
    private char symbol;
    /**
     * The grid passes the cell's 1-based number among letter cells, which is also drawn in the
     * corner when numbers are shown.
     */
    private int id;
    private int size;
    private final boolean clue;
    private final boolean showNumbers;

    public Cell(Context context, boolean clue, boolean showNumbers) {
        super(context);
        this.clue = clue;
        this.showNumbers = showNumbers;
    }

    private void drawClue(Canvas canvas) {
        canvas.drawColor(ContextCompat.getColor(this.getContext(), this.state.getColorRes()));
        canvas.drawRect(0.0F, 0.0F, this.getWidth(), this.getHeight(), this.borderPaint);
        if (this.showNumbers) {
            this.numberPaint.setTextAlign(Paint.Align.LEFT);
            // The number sits a tenth of the width in from the left and the solution letter a
            // tenth in from the right, both with a baseline at height/3.2, e.g. 5 px in and 16.875
            // px down in a 54 px cell.
            canvas.drawText(String.valueOf(this.id), this.getWidth() / 10, (float) (this.getHeight() / 3.2), this.numberPaint);
            this.numberPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf(this.solution), (this.getWidth() - this.getWidth() / 10), (float) (this.getHeight() / 3.2), this.numberPaint);
        }

        if (this.currentLetter > 0) {
            // The baseline is a sixth of the height above the bottom when numbers share the cell,
            // else a fifth, e.g. 54-9=45 or 54-10=44 in a 54 px cell.
            int y = getHeight() - getHeight() / (this.showNumbers ? 6 : 5);
            canvas.drawText(String.valueOf(this.currentLetter), this.getWidth() / 2, y, this.letterPaint);
        }
    }

    private void initPaints() {
        int lightGray = ContextCompat.getColor(this.getContext(), R.color.gray_small_text);
        int blackishGray = ContextCompat.getColor(this.getContext(), R.color.crossword_cell_foreground);
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(blackishGray);
        this.numberPaint = new Paint();
        this.numberPaint.setTypeface(Typeface.DEFAULT);
        this.numberPaint.setTextSize((float) (this.size * 0.3D));
        this.numberPaint.setColor(lightGray);
        this.letterPaint = new Paint();
        this.letterPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Letters shrink from 0.9 to 0.7 of the cell size when the top corners carry numbers.
        this.letterPaint.setTextSize((float) (this.size * (this.showNumbers ? 0.7D : 0.9D)));
        this.letterPaint.setTextAlign(Paint.Align.CENTER);
        this.letterPaint.setColor(blackishGray);
        this.symbolPaint = new Paint();
        this.symbolPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.symbolPaint.setTextAlign(Paint.Align.CENTER);
        this.symbolPaint.setColor(blackishGray);
        // For a 54 px cell: 54/2=27, minus 3 gives 24, then 24/2*3=36 px; integer division runs
        // first, so 25 would also give 36.
        int mult = this.size / 2;
        mult -= 3;
        this.symbolPaint.setTextSize(mult / 2 * 3);
        this.textBounds = new Rect();
        this.symbolPaint.getTextBounds("I", 0, 1, this.textBounds);
    }

    private void drawSymbol(Canvas canvas) {
        // A space symbol (char 32) fills the cell with the foreground color and draws no text.
        if (this.symbol == 32) {
            canvas.drawColor(ContextCompat.getColor(this.getContext(), R.color.crossword_cell_foreground));
        } else {
            canvas.drawColor(ContextCompat.getColor(this.getContext(), R.color.crossword_cell_punctuation));
            canvas.drawText(String.valueOf(this.symbol), this.getWidth() / 2, this.getHeight() / 2 + this.textBounds.height() / 2, this.symbolPaint);
        }

    }

    public void setCell(int id, char solutionLetter, char symbol) {
        this.id = id;
        this.solution = solutionLetter;
        this.symbol = symbol;
        this.state = CellState.INACTIVE;
        // 0 clears any typed letter.
        this.currentLetter = 0;
    }

    public boolean isClue() {
        return this.clue;
    }

    public int getID() {
        return this.id;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (this.clue) {
                this.drawClue(canvas);
            } else {
                this.drawSymbol(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The square size comes from setSize only, and the parent's measure specs are ignored.
            this.setMeasuredDimension(this.size, this.size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrent(char current) {
        if (this.currentLetter != current) {
            this.currentLetter = current;
            this.invalidate();
        }
    }

    public void setSize(int size) {
        this.size = size;
        this.initPaints();
    }

    public void setState(CellState state) {
        if (state != this.state) {
            this.state = state;
            this.invalidate();
        }
    }

    /**
     * Each state maps to a color resource that drawClue paints as the letter cell's background.
     */
    public enum CellState {
        PRIMARY(R.color.primary_highlight),
        SECONDARY(R.color.secondary_highlight),
        INACTIVE(R.color.crossword_cell_background),
        REMOVED(R.color.crossword_cell_removed);

        private int colorRes;

        CellState(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return this.colorRes;
        }
    }
}
