/*
 * Lays the puzzle's quote out as a table of Cell views, columnCount per row, and routes taps and
 * pinches on it. attachScreen must run first, since it creates the row and cell lists and the
 * touch handling that setup relies on. setup rebuilds the rows from the puzzle text, reusing views
 * created earlier and, when asked, loading each cell's number, solution letter and symbol. A pinch
 * steps the column count within the min and max bounds and rebuilds the layout, while a tap
 * outside a pinch selects the tapped letter cell through the controller.
 */
package velroren.acrostics.views.puzzle;

import velroren.acrostics.App;
import velroren.acrostics.puzzles.util.SolutionDecoder;
import velroren.acrostics.views.gesture.PinchDetector;
import velroren.acrostics.views.gesture.PinchListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.pelveria.app.util.DialogUtils;
import com.pelveria.app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint({"ViewConstructor", "ClickableViewAccessibility"})
public class CrosswordGrid extends TableLayout implements PinchListener {

    PinchDetector gestureDetector;
    // Set once the detector holds a pinch baseline and cleared at the next first-finger press, so
    // the lift that ends a pinch is not taken as a tap.
    boolean pinching;
    int columnCount;
    // Index into cells of the cell marked PRIMARY, which receives typed letters.
    private int activeCell;
    private ArrayList<TableRow> rows;
    // One Cell per quote character in quote order; setup only appends to it.
    private ArrayList<Cell> cells;
    private int puzzleLength;
    private PuzzleController screen;
    private int minColumnCount;
    private int maxColumnCount;
    private final boolean showNumbers;

    public CrosswordGrid(Context context) {
        super(context);
        this.columnCount = 20;
        this.minColumnCount = 5;
        this.maxColumnCount = 30;
        // Cell numbers and solution letters are drawn only on large screens.
        this.showNumbers = DialogUtils.isLargeScreen(context);
    }

    public CrosswordGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.columnCount = 20;
        this.minColumnCount = 5;
        this.maxColumnCount = 30;
        this.showNumbers = DialogUtils.isLargeScreen(context);
    }

    // Smallest column count for which the grid's height, cell width times rows, drops below
    // availableHeight.
    public static int fitColumns(int availableHeight, int puzzleLength) {
        int screenWidth = DisplayUtils.getScreenWidth();
        int columns = 1;

        try {
            boolean condition = true;
            while (condition) {
                // w is a cell's width and h the row count rounded down, so p approximates the grid
                // height in pixels.
                int w = screenWidth / columns;
                int h = puzzleLength / columns;
                int p = w * h;
                condition = false;
                // For example, at a width of 1080 with 300 letters and availableHeight 960, 18
                // columns gives 60*16=960 and 19 gives 56*15=840, so the result is 19.
                if (p >= availableHeight) {
                    condition = true;
                    columns++;
                }
            }
            return columns;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public int computeMaxColumns() {
        int screenHeight = DisplayUtils.getScreenHeight();
        int columns = 1;
        int screenWidth = DisplayUtils.getScreenWidth();

        int minHeight;
        // Counts up until the approximate grid height falls below a sixth of the screen height,
        // then returns the count before that. For example, width 1080, height 1920 and 300 letters
        // give minHeight 320; 30 columns gives 36*10=360 and 31 gives 34*9=306, so the result is
        // 30.
        for (minHeight = screenHeight / 6; screenWidth / columns * (this.puzzleLength / columns) >= minHeight; ++columns) {
            ;
        }
        return columns - 1;
    }

    void setCurrentLetter(char character) {
        // Writes into the cell last made PRIMARY by highlightWord, or into cell 0 after
        // setup(true).
        this.cells.get(this.activeCell).setCurrent(character);
    }

    @Override
    public void onScale(float previousSize, float currentSize) {
        // Fingers moving apart mean zoom in, so fewer and larger cells; moving together adds a
        // column. Each callback steps by one column, whatever the size of the change.
        if (currentSize > previousSize) {
            if ((this.columnCount - 1) >= this.minColumnCount) {
                this.setColumnCount(this.columnCount - 1);
            }
        } else if ((this.columnCount + 1) <= this.maxColumnCount) {
            this.setColumnCount(this.columnCount + 1);
        }
        // The controller refresh runs even when a bound stopped the change.
        this.screen.refreshGrid();
    }

    void setColumnCount(int columns) {
        if (this.columnCount != columns) {
            // Unlike applyColumnCount, this also reports the new size to the app tracker; both
            // rebuild without reloading cell contents.
            App.getTracker().setCrosswordSize(columns);
            this.columnCount = columns;
            this.setup(false);
        }
    }

    void highlightWord(int cellId, int... wordCellIds) {
        // A sorted copy lets each cell's number be found by binary search without reordering the
        // caller's array.
        int[] sortedWordCells = new int[wordCellIds.length];
        System.arraycopy(wordCellIds, 0, sortedWordCells, 0, wordCellIds.length);

        Arrays.sort(sortedWordCells);

        for (int i = 0; i < this.puzzleLength; ++i) {
            Cell c = this.cells.get(i);
            // Non-letter cells carry no highlight state and are skipped.
            if (c.isClue()) {
                if (c.getID() == cellId) {
                    c.setState(Cell.CellState.PRIMARY);
                    // activeCell is a list index, while cellId is the cell's 1-based number.
                    this.activeCell = i;
                } else {
                    int pos = Arrays.binarySearch(sortedWordCells, c.getID());
                    // Cells outside the word become INACTIVE, including any that markRemoved had
                    // made REMOVED.
                    c.setState(pos >= 0 ? Cell.CellState.SECONDARY : Cell.CellState.INACTIVE);
                }
            }
        }
    }

    public void attachScreen(PuzzleController screen) {
        this.screen = screen;
        this.rows = new ArrayList<>();
        this.cells = new ArrayList<>();
        this.setBackgroundColor(Color.BLACK);
        this.gestureDetector = new PinchDetector(this.screen.getContext(), this);
        this.setOnTouchListener((v, event) -> {
            // pinching resets at each first-finger press; if a pinch baseline appears, it stays
            // set through the lift, so only a lift with no pinch since the press counts as a tap.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pinching = false;
            }

            gestureDetector.onTouchEvent(event);
            if (gestureDetector.isTracking()) {
                pinching = true;
            } else if (!pinching && event.getAction() == MotionEvent.ACTION_UP) {
                onCellTapped(event);
            }
            // The event is always consumed, so the following moves and the lift keep arriving
            // here.
            return true;
        });
    }

    void markRemoved(List<Integer> removedIndices) {
        for (int i = 0; i < this.puzzleLength; i++) {
            Cell c = cells.get(i);
            // removedIndices are 0-based, hence the cell number minus 1.
            if (c.isClue() && removedIndices.contains(c.getID() - 1)) {
                c.setState(Cell.CellState.REMOVED);
            }
        }
    }

    public boolean onCellTapped(MotionEvent event) {
        if (this.screen.isLocked()) {
            return false;
        } else {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Row 0 and cell 0 give the size of every cell. For example, 54 px cells, 20 columns,
            // no side padding and a tap at (120, 200) give row 3, column 2 and index 62. A tap in
            // the right padding counts as the last column.
            int cellHeight = this.rows.get(0).getHeight();
            int row = y / cellHeight;
            int cellWidth = this.cells.get(0).getWidth();
            int col = Math.min((x - getPaddingLeft()) / cellWidth, this.columnCount - 1);
            int index = row * this.columnCount + col;
            if (index >= 0) {
                // Taps in the unfilled end of the last row or below the grid land past
                // puzzleLength and are ignored.
                if (index >= this.puzzleLength) {
                    return false;
                } else {
                    Cell cell = this.cells.get(index);
                    if (cell.isClue()) {
                        App.getIapHelper().logEvent(this.screen.getContext(), 4);
                        // Selection goes by the cell's number, not its list index.
                        this.screen.selectCell(cell.getID(), 2);
                        this.screen.showKeyboardIfNeeded();
                        return true;
                    }

                    return false;
                }
            } else {
                return false;
            }
        }
    }

    void clearHighlights() {
        for (int i = 0; i < this.puzzleLength; i++) {
            // Non-letter cells are left untouched.
            if (this.cells.get(i).isClue()) {
                this.cells.get(i).setState(Cell.CellState.INACTIVE);
            }
        }
    }

    void applyColumnCount(int columns) {
        if (this.columnCount != columns) {
            this.columnCount = columns;
            this.setup(false);
        }
    }

    public int getActiveCell() {
        return this.activeCell;
    }

    public int getCurrentColumnCount() {
        return this.columnCount;
    }

    public int getMaxColumnCount() {
        return this.maxColumnCount;
    }

    public int getMinColumnCount() {
        return this.minColumnCount;
    }

    public int getPuzzleLength() {
        return this.puzzleLength;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Splits the width remainder into equal side padding so the columns sit centred, e.g. 1080
        // px and 19 columns leave 1080 % 19 = 16, so 8 px on each side.
        this.setPadding(w % this.columnCount / 2, 0, w % this.columnCount / 2, 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxColumnCount(int columns) {
        this.maxColumnCount = columns;
    }

    public void setMinColumnCount(int columns) {
        this.minColumnCount = columns;
    }

    void setup(boolean setLetters) {
        // Every row and its cells are detached first, because the same views are re-added below in
        // a new arrangement and a view can have only one parent.
        this.removeAllViews();

        for (int i = 0; i < this.rows.size(); i++) {
            this.rows.get(i).removeAllViews();
        }

        String quoteGrid = this.screen.getPuzzle().getGridQuote();
        if (this.columnCount == 0) {
            // A zero column count falls back to 20 in portrait and 30 otherwise.
            this.columnCount = DisplayUtils.isPortrait() ? 20 : 30;
        }

        this.puzzleLength = quoteGrid.length();
        // Ceiling division: 300 letters at 19 columns give 15 full rows plus a partial one, so 16
        // rows.
        int rowCount = this.puzzleLength / this.columnCount;
        if (this.puzzleLength % this.columnCount > 0) {
            ++rowCount;
        }

        int c;
        // Only rows beyond those already kept are created, so extra rows from a smaller column
        // count stay in the list unused.
        for (c = this.rows.size(); c < rowCount; ++c) {
            TableRow row = new TableRow(this.screen.getContext()) {
                @Override
                public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int w = MeasureSpec.getSize(widthMeasureSpec);

                    for (int i = 0; i < this.getChildCount(); ++i) {
                        Cell cell = (Cell) this.getChildAt(i);
                        // Each cell gets an equal share of the row's width before the row measures
                        // it, so the cell size follows the column count.
                        cell.setSize(w / columnCount);
                    }

                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            this.rows.add(row);
        }

        for (c = this.cells.size(); c < this.puzzleLength; ++c) {
            // A cell's kind is fixed at creation; letter cells are the characters SolutionDecoder
            // counts as word characters.
            this.cells.add(new Cell(this.screen.getContext(), SolutionDecoder.isWordChar(quoteGrid.charAt(c), screen.getPuzzle().getIgnoreNumbersInQuote()), this.showNumbers));
        }

        TableRow row = null;
        // Letter cells are numbered from 1 in quote order; a non-letter cell takes the number of
        // the next letter cell, because word grows only after a letter cell.
        int word = 1;

        for (int i = 0; i < this.puzzleLength; ++i) {
            if (setLetters) {
                Cell cell = this.cells.get(i);
                cell.setCell(word, this.screen.getLetters().letterForIndex(this.screen.getPuzzle(), word), quoteGrid.charAt(i));
            }

            if (SolutionDecoder.isWordChar(quoteGrid.charAt(i), screen.getPuzzle().getIgnoreNumbersInQuote())) {
                ++word;
            }

            // A new row starts at each multiple of columnCount, e.g. index 40 with 20 columns goes
            // into row 2.
            if (i % this.columnCount == 0) {
                row = this.rows.get(i / this.columnCount);
            }

            if (row != null) {
                row.addView(this.cells.get(i));
            }
        }

        // Only the first rowCount rows are added back.
        for (int i = 0; i < rowCount; ++i) {
            this.addView(this.rows.get(i));
        }

        if (setLetters) {
            // activeCell resets only when the contents are reloaded, so a column change keeps the
            // current cell.
            this.activeCell = 0;
        }
        // Each rebuild recomputes the pinch upper bound, replacing any value set through
        // setMaxColumnCount.
        this.maxColumnCount = computeMaxColumns();
    }
}
