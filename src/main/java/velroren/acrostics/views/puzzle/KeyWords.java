package velroren.acrostics.views.puzzle;

import velroren.acrostics.App;
import velroren.acrostics.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

@SuppressLint({"ViewConstructor", "ClickableViewAccessibility"})
public class KeyWords extends View {

    private PuzzleController screen;
    private String label;
    private char[] letters;
    private Rect[] cellBounds;
    private Paint fillPaint;
    private Paint primaryPaint;
    private Paint removedPaint;
    private Paint strokePaint;
    private Paint labelPaint;
    private Paint letterPaint;
    private int selected;
    private boolean outlined;
    private boolean highlighted;
    private List<Integer> removedIndices;
    private float letterWidth;
    private double offsetX;
    private static final int MAX_CELL_SIZE = 40;
    private int cellSize = MAX_CELL_SIZE;
    private int cellGap = 20;

    public KeyWords(Context context) {
        super(context);
    }

    public KeyWords(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void updateLabel() {
        this.label = this.getResources().getString(R.string.key_word_label) + " ";
        switch ((this.screen.getPuzzle()).getKeytype()) {
            case 0:
                this.label += this.getResources().getString(R.string.key_word_last_name_and_source);
                break;
            case 1:
                this.label += this.getResources().getString(R.string.key_word_author_and_source);
                break;
            case 2:
                this.label += this.getResources().getString(R.string.key_word_author_only);
                break;
            case 3:
                this.label += this.getResources().getString(R.string.key_word_source_only);
                break;
            default:
                this.label = "";
        }

        int wordCount = this.screen.getLetters().getWordCount(this.screen.getPuzzle());
        if (this.cellBounds == null || this.cellBounds.length != wordCount) {
            this.cellBounds = new Rect[wordCount];

            for (int i = 0; i < this.cellBounds.length; ++i) {
                this.cellBounds[i] = new Rect();
            }
        }

        if (this.letters == null || this.letters.length != wordCount) {
            this.letters = new char[wordCount];
        }

        Arrays.fill(this.letters, '\u0000');
        this.invalidate();
    }

    void setLetter(char character) {
        if (this.highlighted && this.selected != -1) {
            if (this.letters[this.selected] == character) {
                return;
            }
            this.letters[this.selected] = character;
            this.invalidate();
        }
    }

    public void select(int index, boolean highlighted, boolean outlined) {
        this.setRemoved(null);
        if (index != this.selected || this.highlighted != highlighted || this.outlined != outlined) {
            this.selected = index;
            this.outlined = outlined;
            this.highlighted = highlighted;
            this.invalidate();
        }
    }

    public void attachScreen(PuzzleController screen) {
        this.screen = screen;
        this.letterPaint = new Paint();
        this.letterPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.letterPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint = new Paint();
        this.labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(Color.BLACK);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.secondary_highlight));
        this.removedPaint = new Paint(this.fillPaint);
        this.removedPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.crossword_cell_removed));
        this.primaryPaint = new Paint(this.fillPaint);
        this.primaryPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.primary_highlight));
        this.strokePaint = new Paint();
        this.strokePaint.setColor(Color.BLACK);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.selected = -1;
        this.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onCellTapped(event);
            }
            return true;
        });
    }

    public void setRemoved(List<Integer> removedIndices) {
        this.removedIndices = removedIndices;
        this.invalidate();
    }

    public boolean onCellTapped(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (this.screen.isLocked()) {
            return false;
        } else {
            for (int i = 0; i < this.cellBounds.length; ++i) {
                if (this.cellBounds[i].contains(x, y)) {
                    App.getIapHelper().logEvent(this.screen.getContext(), 4);
                    this.screen.selectWordStart(i, 1);
                    this.screen.showKeyboardIfNeeded();
                    return true;
                }
            }
            return false;
        }
    }

    public void clearSelection() {
        this.selected = -1;
        this.invalidate();
    }

    int getCurrentHighlight() {
        return this.selected;
    }

    public void onDraw(Canvas canvas) {
        try {
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < this.letters.length; ++i) {
                int left = (int) ((this.cellGap + this.letterWidth) * i + this.offsetX);
                int right = left + this.cellSize;
                int top = this.cellSize;
                int bottom = (int) (top + this.cellSize * 1.5);
                this.cellBounds[i].set(left, top, right, bottom);
                if (this.removedIndices != null && this.removedIndices.contains(i)) {
                    canvas.drawRect(this.cellBounds[i], this.removedPaint);
                    if (i == this.selected && this.outlined) {
                        canvas.drawRect(this.cellBounds[i], this.strokePaint);
                    }
                } else if (i == this.selected && this.highlighted) {
                    canvas.drawRect(this.cellBounds[i], this.primaryPaint);
                    if (this.outlined) {
                        canvas.drawRect(this.cellBounds[i], this.strokePaint);
                    }
                } else {
                    canvas.drawRect(this.cellBounds[i], this.fillPaint);
                }

                canvas.drawLine(left, bottom, right, bottom, this.strokePaint);
                if (this.letters[i] > 0) {
                    canvas.drawText(String.valueOf(this.letters[i]), left + (right - left) / 2, bottom - (bottom - top) / 4, this.letterPaint);
                }
            }

            if (!TextUtils.isEmpty(this.label)) {
                float width = this.labelPaint.measureText(this.label);
                canvas.drawText(this.label, (this.getWidth() - width) / 2.0F, this.cellSize * 4, this.labelPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shrinks the cell size from the largest one until all letter cells fit into 90% of the
    // available width.
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fontSize = MAX_CELL_SIZE + 1;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        double maxWidth = width * 0.9;
        float textSize;
        float desiredWidth;
        do {
            --fontSize;
            this.cellGap = (int) (fontSize / 1.2);
            textSize = fontSize;
            this.letterPaint.setTextSize(textSize);
            this.letterWidth = this.letterPaint.measureText("Y");

            desiredWidth = (this.cellGap + this.letterWidth) * this.letters.length;
        } while (desiredWidth > maxWidth);

        this.cellSize = fontSize;
        this.offsetX = (width - desiredWidth) / 2.0F;
        this.labelPaint.setTextSize(textSize);

        this.setMeasuredDimension(width, fontSize * (!TextUtils.isEmpty(this.label) ? 5 : 4));
    }
}
