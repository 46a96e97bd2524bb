/*
 * Each test opens the real puzzle screen for a stored puzzle and takes its PuzzleController out of
 * a private field. It drives the controller with cell selections, letters, checks, hints, deletes,
 * undo and restart. Results are read three ways: from the controller's private input array (cell 1
 * at index 0, '\0' when empty), from its 1-based cursor position, and from the stored PuzzleState.
 * That state is looked up fresh each time, because restart can replace the stored object.
 */
package velroren.acrostics.views.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import velroren.acrostics.App;
import velroren.acrostics.R;
import velroren.acrostics.activities.PuzzleActivity;
import velroren.acrostics.realm.entities.PuzzleState;

/** The entry rules of one puzzle (101: quote ASLOWRIVER..., clue A = INVITES at cells 62,30,8,...). */
@RunWith(RobolectricTestRunner.class)
public class PuzzleControllerTest {

    private PuzzleActivity screen;
    private PuzzleController c;
    private int puzzleId;

    @Test
    public void checkClearsOnlyWrongLettersAndUndoReplaysIt() {
        open(101);
        // Puts the cursor on cell 1 before typing, so the letters fill cells 1, 2 and 3.
        c.selectCell(1, 2);
        type("AQQ");                                   // A is right, the Qs are wrong
        // The check clears both Qs and adds one hint for each; the cursor stays where typing left
        // it, on cell 4.
        c.checkAnswers();
        assertEquals("A\0\0", cells(3));
        assertEquals(2, state().getHintsTaken());      // one per cleared letter
        assertEquals(4, c.position);

        type("Z");
        c.undoLastMove();                              // undo removes the Z only
        // Four moves remain: the three letters and the check. Undoing Z replays the check without
        // charging hints again, leaving cells A, empty, empty, empty.
        assertEquals(4, state().getMoves().size());
        assertEquals("A\0\0\0", cells(4));
        assertEquals(4, c.position);
        assertEquals(2, state().getHintsTaken());      // the replayed check counts nothing
    }

    @Test
    public void movingOnRedrawsTheClueRowsThatTheCheckMarkedInTwoColumns() {
        App.getTracker().setClueCount(2);              // rows read A, G, B, H, ...: clue B is row 2
        open(101);
        // The cursor goes to the first letter of clue B, so the Q typed next makes it wrong.
        c.selectCellWithInput(1, 0, 0);                // clue B is NORTH
        type("Q");
        c.selectCellWithInput(0, 0, 0);
        // The check runs with the cursor back on clue A, so the rows it marks include clue B's
        // row.
        c.checkAnswers();
        List<Integer> redrawn = new ArrayList<>();
        ((RecyclerView) screen.findViewById(R.id.clue_list)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        // Every row redrawn after the check is recorded by its adapter position.
                        redrawn.add(positionStart);
                    }
                });

        c.selectCellWithInput(2, 0, 0);                // drops the check's marks
        // Moving on must redraw position 2, the row of clue B in the two-column order.
        assertTrue(redrawn.toString(), redrawn.contains(2));
    }

    @Test
    public void hintSkipsRightCellsAndFillsTheNextWrongOrEmptyOne() {
        open(101);
        c.selectCell(1, 2);
        type("AQ");
        c.selectCell(1, 2);
        // Cell 1 already holds the right A, so the hint passes over it and replaces the wrong Q in
        // cell 2 with S; the cursor moves on to 3.
        c.revealNextHint();
        assertEquals("AS", cells(2));
        assertEquals(3, c.position);
        c.revealNextHint();
        assertEquals("ASL", cells(3));
        // Each hint adds one to the stored hint count, however many cells it passed over.
        assertEquals(2, state().getHintsTaken());
    }

    @Test
    public void deleteClearsTheCurrentLetterOrStepsBackOverAnEmptyCell() {
        open(101);
        c.selectCell(1, 2);
        type("AS");
        c.selectCell(2, 2);
        // The cursor is on cell 2, which holds S, so delete clears it and stays on 2.
        c.onDelete();
        assertEquals("A\0", cells(2));
        assertEquals(2, c.position);
        // Cell 2 is now empty, so delete steps back to cell 1 and clears the A too.
        c.onDelete();
        assertTrue(c.isEmpty());
        assertEquals(1, c.position);
    }

    @Test
    public void cursorMovesByClueKeyWordAndCellAndWraps() {
        open(101);
        // Index 6 is the seventh and last letter of INVITES, clue A.
        c.selectCellWithInput(0, 6, 0);                // last letter of clue A
        type("S");
        assertEquals(38, c.position);                  // first letter of clue B
        c.moveBackward();
        // Backing up from clue B lands on cell 2, the last cell listed for clue A.
        assertEquals(2, c.position);                   // back to the last letter of clue A
        c.selectWordStart(11, 1);                      // last key word
        type("E");
        // Typing in the last key word wraps forward to the first key word, at cell 62.
        assertEquals(62, c.position);                  // wraps to the first key word
        c.selectCell(64, 2);
        type("T");
        // Cell 64 is the last cell: typing there wraps to cell 1, and moving back from 1 wraps to
        // 64.
        assertEquals(1, c.position);
        c.moveBackward();
        assertEquals(64, c.position);
    }

    @Test
    public void restartKeepsUnfinishedProgressButDeletesACompletedOne() {
        open(101);
        type("I");
        PuzzleState unfinished = state();
        // An unfinished restart keeps the same stored object valid and only empties its moves.
        c.restartPuzzle();
        assertTrue(c.isEmpty());
        assertTrue(unfinished.isValid() && unfinished.getMoves().isEmpty());

        // A Realm-managed object can only be changed inside a transaction on its realm.
        screen.getStateRealm().beginTransaction();
        unfinished.setCompleted(true);
        unfinished.setSecondsTaken(50);
        screen.getStateRealm().commitTransaction();
        c.restartPuzzle();
        // A completed state is deleted instead, which invalidates the old object; a fresh state
        // starts uncompleted with 0 seconds.
        assertFalse(unfinished.isValid());
        assertFalse(state().isCompleted());
        assertEquals(0, state().getSecondsTaken());
    }

    @Test
    public void withoutAnAverageTimeASolveIsFastOnlyWithoutHints() {
        open(104);
        c.selectCell(1, 2);
        c.revealNextHint();
        // The hint already filled cell 1, so the rest of the quote completes the puzzle; puzzle
        // 104 has no average time, so that one hint makes it not fast.
        type(c.getPuzzle().getSolutionQuote().substring(1));
        assertTrue(state().isCompleted());
        assertFalse(state().isFastTime());
    }

    private void open(int id) {
        puzzleId = id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class)
                .putExtra("EXTRA_MANIFEST_ID", 1)
                .putExtra("EXTRA_PUZZLE_ID", id);
        screen = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        // The controller is held in a private field, so reflection is the only way in.
        c = ReflectionHelpers.getField(screen, "puzzleController");
    }

    private void type(String letters) {
        for (char letter : letters.toCharArray()) {
            c.onLetterInput(letter);
        }
    }

    private String cells(int count) {
        char[] input = ReflectionHelpers.getField(c, "input");
        // Unfilled cells stay '\0', which is why the expected strings contain "\0".
        return new String(input, 0, count);
    }

    private PuzzleState state() {
        return screen.getProgressRepository().findByPuzzleId(puzzleId);
    }
}
