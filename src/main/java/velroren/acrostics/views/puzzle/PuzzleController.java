/*
 * Coordinates the crossword grid, the key-words strip and the clue list around one puzzle, and
 * keeps the player's progress in a Realm-backed PuzzleState. A typed letter takes this path:
 * recordMove stores it as a PuzzleMove, fillCell writes it to all three views and to input at
 * position - 1, moveToNext advances the cursor and tryComplete checks the grid. Shared state is
 * the 1-based position, the parallel answer/input arrays and inputType, which picks how the cursor
 * moves. bindViews must run before load, because load and reloadPuzzle draw into the bound views,
 * and applyMoves rebuilds input by replaying the stored moves.
 */
package velroren.acrostics.views.puzzle;

import velroren.acrostics.App;
import velroren.acrostics.R;
import velroren.acrostics.adapter2.ClueAdapter;
import velroren.acrostics.activities.BaseActivity;
import velroren.acrostics.keyboard.KeyboardActionHandler;
import velroren.acrostics.model.Clue;
import velroren.acrostics.puzzles.util.SolutionDecoder;
import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.PuzzleMove;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.views.PinchableRecyclerView;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveria.app.util.DialogUtils;
import com.pelveria.app.util.DisplayUtils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PuzzleController implements SeekBar.OnSeekBarChangeListener {

    KeyWords keyWords;
    CrosswordGrid grid;
    ClueAdapter clueAdapter;
    PinchableRecyclerView clueList;
    /**
     * Expected quote letters; input holds the player's letters at the same indices, with 0 meaning
     * an empty cell.
     */
    char[] answer;
    View keyboardView;
    /**
     * 1-based index of the current quote cell; fillCell writes to input[position - 1].
     */
    public int position = 1;
    /**
     * Navigation mode: 0 steps through the cells of each clue, 1 jumps between word starts in
     * keyWords, 2 walks quote cells in order. It is also stored on each PuzzleMove.
     */
    public int inputType;
    /**
     * One of 1 to 4, as handled by applyLayoutMode and cycled by nextLayoutMode.
     */
    public int layoutMode = 1;
    View puzzleContainer;
    PuzzleListener listener;
    private char[] input;
    private Puzzle puzzle;
    private int volumeId;
    private SolutionDecoder letters;
    private View keyWordsDivider;
    private Date startTime;
    private final BaseActivity activity;
    private PuzzleState state;
    private final Realm realm;
    private final boolean tablet;
    private Toast toast;
    /**
     * When true, the selection methods and onLetterInput do nothing, and accumulateTime stops
     * adding time; solveAll sets it.
     */
    boolean locked;

    public PuzzleController(BaseActivity activity) {
        this.activity = activity;
        // Every write to state below goes through a transaction on this realm.
        realm = activity.getStateRealm();
        tablet = DialogUtils.isLargeScreen(activity);
    }

    /**
     * In mode 0, the last cell of a clue's word moves to the first cell of the next clue, wrapping
     * to clue 0. For a word of length 5 with selected index 4, 4 + 1 >= 5, so the cursor advances.
     * Mode 1 goes to the next word start with the same wrap. Mode 2 wraps from the last quote
     * position back to 1.
     */
    private void moveToNext() {
        int nextIndex;
        switch (inputType) {
            case 0:
                int number = clueAdapter.getSelectedNumber();
                if (clueAdapter.getSelectedIndex() + 1 >= letters.getWord(puzzle, number).length()) {
                    nextIndex = number + 1;
                    if (nextIndex >= letters.getClueMap(puzzle).size()) {
                        nextIndex = 0;
                    }
                    selectCellWithInput(nextIndex, 0, 0);
                    scrollToClue(nextIndex);
                } else {
                    selectCellWithInput(number, clueAdapter.getSelectedIndex() + 1, 0);
                }
                break;
            case 1:
                selectWordStart(keyWords.getCurrentHighlight() + 1 < letters.getWordCount(puzzle) ?
                                keyWords.getCurrentHighlight() + 1 : 0, 1);
                break;
            case 2:
                nextIndex = position + 1 <= letters.getQuoteLength(puzzle) ? position + 1 : 1;
                selectCell(nextIndex, 2);
        }
    }

    /**
     * Acts only once every cell is non-zero. A correct grid is saved and reported, and the method
     * returns true. A full but wrong grid shows the toast, so buildIncorrectToast must have run
     * first.
     */
    private boolean tryComplete() {
        if (isFilled()) {
            if (isSolved()) {
                saveCompletion();
                finishPuzzle();
                return true;
            } else {
                App.getIapHelper().handleEvent(activity, 3);
                toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }
        return false;
    }

    private boolean isFilled() {
        for (char c : input) {
            if (c == 0) return false;
        }
        return true;
    }

    private void saveCompletion() {
        // Time is added before fastTime is computed, so the current session counts toward
        // secondsTaken.
        accumulateTime();
        realm.beginTransaction();
        state.setCompleted(true);
        state.setLastModified(new Date());
        // With an average of 600 and 540 seconds taken, the result is fast. If the average is 0,
        // only a hint-free solve counts as fast.
        state.setFastTime(state.getSecondsTaken() < puzzle.getAverageTime() ||
                (puzzle.getAverageTime() == 0 && state.getHintsTaken() == 0));
        realm.commitTransaction();
    }

    private void finishPuzzle() {
        App.getIapHelper().handleEvent(activity, 6);
        listener.onPuzzleUpdate(false, state.getSecondsTaken(), state.getHintsTaken());
    }

    /**
     * Turns 0-based cell indices into groups keyed by letter index, where each value lists each
     * cell's ordinal among the positions of its letter. For example, index 9 becomes position 10.
     * If that letter's positions are [3, 10, 27], ordinal 1 is added to its group.
     */
    private Map<Integer, List<Integer>> groupIndicesByLetter(List<Integer> indices) {
        Map<Integer, List<Integer>> map = new HashMap<>();
        for (Integer index : indices) {
            index++;
            char c = letters.letterForIndex(puzzle, index);
            int[] positions = SolutionDecoder.getPositionsForLetter(puzzle, c);
            for (int j = 0; j < positions.length; j++) {
                if (index == positions[j]) {
                    List<Integer> group;
                    int letterIndex = SolutionDecoder.letterIndex(c);
                    if (map.containsKey(letterIndex)) {
                        group = map.get(letterIndex);
                    } else {
                        group = new ArrayList<>();
                    }
                    group.add(j);
                    map.put(letterIndex, group);
                    break;
                }
            }
        }
        return map;
    }

    @SuppressWarnings("deprecation")
    static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists only from JELLY_BEAN, so older devices use the
        // deprecated name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Clears only a filled cell that differs from the answer, and touches only input, not the
     * views. It returns whether the cell was cleared. With hint set, each clear adds one to
     * hintsTaken.
     */
    private boolean clearWrongLetter(int i, boolean hint) {
        if (input[i] != 0 && answer[i] != input[i]) {
            input[i] = 0;
            if (hint) {
                realm.beginTransaction();
                state.incrementHintsTaken();
                realm.commitTransaction();
            }
            return true;
        }
        return false;
    }

    /**
     * Used during replay with hint false, so a stored check does not count its hints a second
     * time.
     */
    private void clearWrongLetters(boolean hint) {
        for (int i = 0; i < answer.length; i++) {
            clearWrongLetter(i, hint);
        }
    }

    private void setKeyWordsDividerVisible(boolean visible) {
        keyWordsDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void refreshGrid() {
        grid.getParent().requestLayout();
    }

    public SolutionDecoder getLetters() {
        return letters;
    }

    /**
     * True when no cell is filled, including a zero-length quote.
     */
    public boolean isEmpty() {
        for (char c : input) {
            if (c != 0) return false;
        }
        return true;
    }

    public void deletePuzzleState() {
        // Deletes the stored state only when nothing was entered. isValid guards against a record
        // already deleted.
        if (isEmpty() && state.isValid()) {
            realm.beginTransaction();
            state.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Shows the on-screen keyboard only when the device reports no hardware keys, the keyboard is
     * hidden and the puzzle is unsolved. The layout is then re-applied, since the keyboard changes
     * the free space.
     */
    public void showKeyboardIfNeeded() {
        if (activity.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS &&
                keyboardView.getVisibility() != View.VISIBLE && !isSolved()) {
            KeyboardActionHandler.animateVisibility(keyboardView);
            applyLayoutMode();
        }
    }

    public void buildIncorrectToast() {
        TextView tv = new TextView(activity);
        tv.setText(R.string.incorrect_answer_message);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextSize(24.0f);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(0xfffbfb00);
        toast = new Toast(activity);
        toast.setView(tv);
    }

    /**
     * The event is reported even when locked. The move is recorded before the cursor moves, so
     * replay puts it on the same cell.
     */
    public void onLetterInput(char c) {
        App.getIapHelper().handleEvent(activity, 1);
        if (locked) return;
        recordMove(String.valueOf(c), position);
        fillCell(c);
        moveToNext();
        tryComplete();
    }

    /**
     * number is a 0-based cell. The highlight wraps to position 1 past the quote length, and no
     * move is recorded, so the stored history is untouched.
     */
    public void clearCell(int number) {
        position = number + 1;
        int newIndex = position <= letters.getQuoteLength(puzzle) ? position : 1;
        highlightCell(newIndex, 2, false);
        fillCell((char) 0);
    }

    void selectCell(int index, int inputType) {
        highlightCell(index, inputType, true);
    }

    /**
     * number picks a clue and index a cell within its word; getPositions maps it to a quote
     * position. Any exception, such as an index outside the word, is logged and the selection
     * stays as it was.
     */
    void selectCellWithInput(int number, int index, int type) {
        if (locked) return;
        inputType = type;
        try {
            int[] positions = SolutionDecoder.getPositions(puzzle, number);
            grid.highlightWord(positions[index], positions);
            position = positions[index];
            keyWords.select(number, index == 0, inputType == 1);
            updateClueHighlight(number, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index is a 1-based quote position. A position with no letter (0) is ignored. keyWords is
     * told whether it is the word's first cell. The loop finds the cell's ordinal, which the clue
     * list needs.
     */
    void highlightCell(int index, int type, boolean scroll) {
        if (locked) return;
        inputType = type;
        char c = letters.letterForIndex(puzzle, index);
        if (c == 0) return;
        int[] positions = SolutionDecoder.getPositionsForLetter(puzzle, c);
        grid.highlightWord(index, positions);
        position = index;
        keyWords.select(SolutionDecoder.letterIndex(c), positions[0] == index, inputType == 1);
        for (int i = 0; i < positions.length; i++) {
            if (index == positions[i]) {
                int clueIndex = SolutionDecoder.letterIndex(c);
                updateClueHighlight(clueIndex, i);
                if (scroll) scrollToClue(clueIndex);
                break;
            }
        }
    }

    /**
     * Resets answer, input and inputType, then finds the stored state or creates and saves a new
     * one. If saving returns null, an error is shown and the activity closes without drawing the
     * puzzle.
     */
    public void load(Puzzle puzzle, int volumeId) {
        letters = new SolutionDecoder();
        this.volumeId = volumeId;
        this.puzzle = puzzle;
        answer = letters.getQuoteChars(puzzle);
        input = new char[answer.length];
        inputType = 0;
        state = activity.getProgressRepository().findByPuzzleId(puzzle.getId());
        if (state == null) {
            state = new PuzzleState();
            state.setPuzzleId(puzzle.getId());
            state.setVolumeId(volumeId);
            state = activity.getProgressRepository().save(state);
            if (state == null) {
                Toast.makeText(getContext(), R.string.puzzle_state_error, Toast.LENGTH_SHORT).show();
                finishActivity();
                return;
            }
        }
        reloadPuzzle();
    }

    public void setupClueList(PinchableRecyclerView cluesView, List<Clue> clues) {
        int columns = App.getTracker().getClueCount();
        GridLayoutManager manager = new GridLayoutManager(activity, columns);
        cluesView.setLayoutManager(manager);
        cluesView.setHasFixedSize(true);
        cluesView.setItemViewCacheSize(10);
        clueAdapter = new ClueAdapter(activity, columns, clues, tablet);
        // A tapped clue shows the keyboard, scrolls fully into view if needed and selects the
        // tapped cell in clue mode.
        clueAdapter.setListener((c, cellIndex) -> {
            showKeyboardIfNeeded();
            if (!isClueVisible(c, manager)) manager.scrollToPositionWithOffset(clueAdapter.getClues().indexOf(c), 0);
            selectCellWithInput(c.getNumber(), cellIndex, 0);
        });
        clueAdapter.setIndent(App.getTracker().getClueTextSize() - 2);
        cluesView.setAdapter(clueAdapter);
        // Pinching with increase lowers the stored value, and the other direction raises it,
        // keeping it within 0 to 4. The indent is value - 2, so a value of 3 pinched to 2 gives
        // indent 0. The value is stored even when unchanged.
        cluesView.setOnPinchListener(increase -> {
            int value = App.getTracker().getClueTextSize();
            if (increase) {
                if (value >= 1) {
                    value--;
                    clueAdapter.setIndent(value - 2);
                }
            } else {
                if (value < 4) {
                    value++;
                    clueAdapter.setIndent(value - 2);
                }
            }
            App.getTracker().setClueTextSize(value);
            clueAdapter.notifyDataSetChanged();
        });
    }

    public void setListener(PuzzleListener listener) {
        this.listener = listener;
    }

    public void bindViews(View rootView) {
        puzzleContainer = rootView.findViewById(R.id.puzzle_container);
        grid = rootView.findViewById(R.id.crossword_grid);
        // The grid and keyWords get a reference back to this controller.
        grid.attachScreen(this);
        keyWords = rootView.findViewById(R.id.key_words);
        keyWords.attachScreen(this);
        clueList = rootView.findViewById(R.id.clue_list);
        ((SimpleItemAnimator) clueList.getItemAnimator()).setSupportsChangeAnimations(false);
        keyWordsDivider = rootView.findViewById(R.id.key_words_divider);
    }

    /**
     * Appends one move with the letter, the 1-based index and the current inputType. applyMoves
     * treats "" as a clear and "#" as a check.
     */
    public void recordMove(String letter, int index) {
        realm.beginTransaction();
        PuzzleMove move = new PuzzleMove();
        move.setLetter(letter);
        move.setIndex(index);
        move.setInputType(inputType);
        state.getMoves().add(move);
        realm.commitTransaction();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Uses completely visible items only. If none is fully visible (-1), or the clue is not in the
     * list, it returns false, so callers scroll.
     */
    public boolean isClueVisible(Clue c, GridLayoutManager layoutManager) {
        int position = clueAdapter.getClues().indexOf(c);
        int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        if (firstVisible == -1 || lastVisible == -1) return false;
        return position >= firstVisible && position <= lastVisible;
    }

    public void reloadPuzzle() {
        grid.setup(true);
        keyWords.updateLabel();
        // The clue list must exist before applyMoves, because replay redraws clue cells through
        // clueAdapter.
        setupClueList(clueList, getLetters().getEntries(puzzle));
        applyMoves();
        RealmList<PuzzleMove> moves = state.getMoves();
        // Resumes from the cell of the last stored move and steps one cell on, as if that move had
        // just been typed.
        if (!moves.isEmpty()) {
            final PuzzleMove move = moves.get(moves.size() - 1);
            selectCell(move.getIndex(), move.getInputType());
            moveToNext();
        }
        applyLayoutMode();
    }

    /**
     * Writes the same char to the grid's current cell, keyWords, the clue list and input. 0 clears
     * it. position must be between 1 and answer.length.
     */
    void fillCell(char c) {
        grid.setCurrentLetter(c);
        keyWords.setLetter(c);
        clueAdapter.enterLetter(c);
        input[position - 1] = c;
    }

    /**
     * i is 0-based. Re-selects the cell without scrolling and re-writes its current letter,
     * redrawing it in every view.
     */
    public void focusLetter(int i) {
        highlightCell(i + 1, 2, false);
        fillCell(input[i]);
    }

    public void updateClueHighlight(int number, int index) {
        // Drops the removed-letter highlights left by checkAnswers before the new cell is
        // selected.
        clueAdapter.setHighlights(null);
        clueAdapter.selectCell(number, index);
    }

    public void setKeyboardView(View keyboardView) {
        this.keyboardView = keyboardView;
    }

    public void onDelete() {
        // If the repository holds no move for this position, or its letter is "" or "#", the
        // cursor steps back first, so deleting on an empty cell clears the previous one.
        PuzzleMove move = activity.getProgressRepository().findMove(puzzle.getId(), position);
        if (move == null || "".equals(move.getLetter()) || "#".equals(move.getLetter())) {
            moveBackward();
        }
        clearCurrentCell();
    }

    /**
     * Stores the count and applies it to both the layout manager and the adapter.
     */
    public void setColumns(int count) {
        App.getTracker().setClueCount(count);
        ((GridLayoutManager) clueList.getLayoutManager()).setSpanCount(count);
        clueAdapter.setColumns(count);
    }

    /**
     * clueNumber is a key-word index, and the cursor lands on its first cell.
     */
    void selectWordStart(int clueNumber, int type) {
        if (locked) return;
        inputType = type;
        int[] positions = SolutionDecoder.getPositions(puzzle, clueNumber);
        grid.highlightWord(positions[0], positions);
        position = positions[0];
        keyWords.select(clueNumber, true, inputType == 1);
        updateClueHighlight(clueNumber, 0);
        scrollToClue(clueNumber);
    }

    public void clearCurrentCell() {
        // Recording "" lets replay clear this cell again.
        recordMove("", position);
        fillCell((char) 0);
        App.getIapHelper().handleEvent(activity, 0);
    }

    /**
     * Matches on the clue number, not the list index, and scrolls only when the clue is not fully
     * visible.
     */
    public void scrollToClue(int num) {
        GridLayoutManager layoutManager = (GridLayoutManager) clueList.getLayoutManager();
        List<Clue> clues = clueAdapter.getClues();
        for (int i = 0; i < clues.size(); i++) {
            Clue clue = clues.get(i);
            if (clue.getNumber() == num) {
                if (!isClueVisible(clue, layoutManager)) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
                break;
            }
        }
    }

    void moveBackward() {
        int index;
        int clueNumber;
        switch (inputType) {
            // At the first cell of a clue, the cursor goes to the previous clue, wrapping to the
            // last, and index becomes its word length. For length 6 this selects cell 5. Otherwise
            // the current index minus 1 is selected.
            case 0:
                clueNumber = clueAdapter.getSelectedNumber();
                if (clueAdapter.getSelectedIndex() - 1 < 0) {
                    clueNumber--;
                    if (clueNumber < 0) clueNumber = letters.getClueMap(puzzle).size() - 1;
                    index = letters.getWord(puzzle, clueNumber).length();
                } else index = clueAdapter.getSelectedIndex();
                selectCellWithInput(clueNumber, index - 1, 0);
                break;
            case 1:
                // clueNumber is one past the target, so highlight 0 gives wordCount - 1, the last
                // word.
                clueNumber = keyWords.getCurrentHighlight() - 1 < 0
                        ? letters.getWordCount(puzzle) : keyWords.getCurrentHighlight();
                selectWordStart(clueNumber - 1, 1);
                break;
            case 2:
                // Position 1 wraps to the last cell.
                index = position - 1 < 1 ? answer.length : position - 1;
                selectCell(index, 2);
        }
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    /**
     * Compares every cell, so empty cells count as wrong. A zero-length answer is solved.
     */
    public boolean isSolved() {
        for (int i = 0; i < answer.length; i++) {
            if (input[i] != answer[i]) return false;
        }
        return true;
    }

    public void undoLastMove() {
        App.getIapHelper().handleEvent(activity, 2);
        // The repository drops the last move and returns its position. inputType is saved first
        // because clearAll switches it to mode 2.
        int position = activity.getProgressRepository().removeLastMove(puzzle.getId());
        int type = inputType;
        clearAll();
        applyMoves();
        selectCell(position, type);
    }

    /**
     * Clears only the views and input; the stored moves stay and are replayed afterwards.
     */
    public void clearAll() {
        for (int i = 0; i < answer.length; i++) {
            clearCell(i);
        }
    }

    public void applyMoves() {
        Arrays.fill(input, (char) 0);
        RealmList<PuzzleMove> moves = state.getMoves();
        if (moves.isEmpty()) {
            selectCellWithInput(0, 0, 0);
            return;
        }
        for (PuzzleMove move : moves) {
            String letter = move.getLetter();
            int index = move.getIndex() - 1;
            switch (letter) {
                case "":
                    if (index >= 0 && index < input.length) input[index] = (char) 0;
                    break;
                case "#":
                    // Removes the letters that were wrong at this point in the history, without
                    // adding hints.
                    clearWrongLetters(false);
                    break;
                default:
                    if (index >= 0 && index < input.length) input[index] = letter.charAt(0);
            }
        }
        moveToLastFilled();
    }

    /**
     * Starting at the cursor, tries up to input.length cells, stepping with moveToNext in the
     * current mode. The first empty or wrong cell gets its answer letter, is recorded and counted
     * as a hint, and the search stops. If no cell qualifies, the cursor only moves.
     */
    public void revealNextHint() {
        App.getIapHelper().handleEvent(activity, 1);
        for (int i = 0; i < input.length; i++) {
            int index = position - 1;
            if (input[index] == 0 || input[index] != answer[index]) {
                recordMove(String.valueOf(answer[index]), position);
                fillCell(answer[index]);
                realm.beginTransaction();
                state.incrementHintsTaken();
                realm.commitTransaction();
                moveToNext();
                tryComplete();
                break;
            }
            moveToNext();
        }
    }

    /**
     * Redraws each filled cell in order through focusLetter, which switches inputType to 2, so the
     * mode is restored afterwards. position ends on the last filled cell, or on 1 if none is
     * filled.
     */
    public void moveToLastFilled() {
        int type = inputType;
        int lastPosition = 0;
        for (int i = 0; i < input.length; i++) {
            if (input[i] != 0) {
                lastPosition = i;
                focusLetter(i);
            }
        }
        inputType = type;
        this.position = lastPosition + 1;
    }

    public void checkAnswers() {
        App.getIapHelper().handleEvent(activity, 0);
        // The "#" move is stored first, so replay repeats the check at this point.
        recordMove("#", position);
        // Position and mode are saved because focusLetter moves the cursor.
        int temp = position;
        int type = inputType;
        List<Integer> removed = new ArrayList<>();
        for (int i = 0; i < answer.length; i++) {
            if (input[i] != 0) {
                // Each wrong filled letter is cleared and counted as a hint; focusLetter then
                // redraws the cell.
                if (clearWrongLetter(i, true)) removed.add(i);
                focusLetter(i);
            }
        }
        selectCell(temp, type);
        if (!removed.isEmpty()) {
            // Marks removed cells in the grid, the affected letters in keyWords and the per-clue
            // cells in the clue list.
            Map<Integer, List<Integer>> filter = groupIndicesByLetter(removed);
            grid.markRemoved(removed);
            keyWords.setRemoved(new ArrayList<>(filter.keySet()));
            clueAdapter.setHighlights(filter);
        }
    }

    public void restartPuzzle() {
        if (state.isValid()) {
            realm.beginTransaction();
            // A completed state is deleted outright, so load creates a fresh one and the timer
            // restarts. An unfinished one keeps its time and hints and loses only its moves.
            if (state.isCompleted()) {
                state.deleteFromRealm();
                startTimer();
            } else {
                state.getMoves().clear();
            }
            realm.commitTransaction();
        }
        load(puzzle, volumeId);
    }

    public Puzzle getPuzzle() {
        return puzzle;
    }

    public void solveAll() {
        // In the repository callback, every cell is filled with its answer before locked is set,
        // since selectCell does nothing once locked.
        activity.getProgressRepository().markSolved(puzzle.getId(), () -> {
            for (int i = 0; i < answer.length; i++) {
                selectCell(i + 1, inputType);
                fillCell(answer[i]);
            }
            locked = true;
            grid.clearHighlights();
            keyWords.clearSelection();
            clueAdapter.clearSelection();
            listener.onPuzzleUpdate(true, 0, 0);
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.grid_resize_seekbar) {
            try {
                // The seekbar runs in reverse: with a maximum of 20 columns, progress 5 gives 15.
                // Exceptions are logged and ignored.
                int count = Math.abs(progress - getGridSpan());
                grid.setColumnCount(count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (seekBar.getId() == R.id.clue_resize_seekbar) {
            // Same storage and indent rule as the pinch handler in setupClueList.
            App.getTracker().setClueTextSize(progress);
            clueAdapter.setIndent(progress - 2);
            clueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Adds whole seconds since startTime, truncated by integer division, inside one transaction.
     * Nothing is added when locked or when the state record is no longer valid.
     */
    public void accumulateTime() {
        if (isLocked()) return;
        if (state.isValid()) {
            realm.beginTransaction();
            long startTime = this.startTime == null ? 0 : this.startTime.getTime();
            long delta = (new Date().getTime() - startTime) / 1000;
            state.setSecondsTaken(state.getSecondsTaken() + delta);
            realm.commitTransaction();
        }
    }

    public void startTimer() {
        startTime = new Date();
    }

    public int getGridColumnCount() {
        return grid.getCurrentColumnCount();
    }

    /**
     * Maximum column count, which onProgressChanged uses to reverse the seekbar.
     */
    public int getGridSpan() {
        return grid.computeMaxColumns();
    }

    public int getGridMinColumns() {
        return grid.getMinColumnCount();
    }

    public void finishActivity() {
        activity.finish();
    }

    /**
     * Cycles 1 → 2 → 3 → 4 → 1 and returns -1 for any other mode. It only computes the next value;
     * setLayoutMode and applyLayoutMode apply it.
     */
    public int nextLayoutMode() {
        switch (layoutMode) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 1;
        }
        return -1;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void applyLayoutMode() {
        switch (layoutMode) {
            // Shows every view and returns early, so the divider stays visible.
            case 1:
                grid.setVisibility(View.VISIBLE);
                keyWords.setVisibility(View.VISIBLE);
                clueList.setVisibility(View.VISIBLE);
                setKeyWordsDividerVisible(true);
                grid.applyColumnCount(App.getTracker().getCrosswordSize());
                // Minimum grid size fits half the screen
                grid.setMinColumnCount(CrosswordGrid.fitColumns(DisplayUtils.getScreenHeight() / 2, grid.getPuzzleLength()));
                return;
            case 2:
                grid.setVisibility(View.VISIBLE);
                keyWords.setVisibility(View.GONE);
                clueList.setVisibility(View.VISIBLE);
                // Runs once, on the keyboard's next layout, so measured heights are known. One
                // clue row's height is kept free, falling back to 100dp when no item is laid out.
                // The stored grid size is raised if it is below the computed minimum.
                keyboardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        removeLayoutListener(keyboardView, this);
                        View firstChild = clueList.getChildAt(0);
                        int itemHeight = firstChild != null ? firstChild.getHeight() : 0;
                        if (itemHeight == 0) {
                            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                            itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics);
                        }
                        // Minimum grid column count from the space left
                        // after placing the clue list
                        int containerHeight = puzzleContainer.getMeasuredHeight();
                        int minSize = CrosswordGrid.fitColumns((int) (containerHeight * 0.9) - itemHeight, grid.getPuzzleLength());
                        int columns = App.getTracker().getCrosswordSize();
                        grid.setMinColumnCount(minSize);
                        if (columns < minSize) grid.setColumnCount(minSize);
                    }
                });
                break;
            case 3:
                grid.setVisibility(View.VISIBLE);
                keyWords.setVisibility(View.GONE);
                clueList.setVisibility(View.GONE);
                // Runs once after the next layout and sizes the grid to 90% of the container
                // height.
                puzzleContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        removeLayoutListener(puzzleContainer, this);
                        int minSize = CrosswordGrid.fitColumns((int) (puzzleContainer.getMeasuredHeight() * 0.9), grid.getPuzzleLength());
                        grid.setMinColumnCount(minSize);
                        grid.applyColumnCount(minSize);
                    }
                });
                break;
            case 4:
                grid.setVisibility(View.GONE);
                keyWords.setVisibility(View.GONE);
                clueList.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        // Reached by modes 2 to 4; an unknown mode returns above and leaves the views as they
        // were.
        setKeyWordsDividerVisible(false);
    }

    public Context getContext() {
        return activity;
    }
}
