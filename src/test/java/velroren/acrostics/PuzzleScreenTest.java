/*
 * Runs PuzzleActivity under Robolectric. It is opened from home and the volume details screen, or
 * through open, which sends the volume id as puzzleId / 100, so 201 gives volume 2. Input goes two
 * ways: key calls the listener the keyboard view holds with on-screen key codes, and hardKey sends
 * key-up events to the activity. The PuzzleController is read through the activity's
 * puzzleController field, to check the cursor position, emptiness and lock. Toolbar items are
 * found by string resource title and fired through MenuBuilder. confirm presses OK on the latest
 * AlertDialog.
 */
package velroren.acrostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import velroren.acrostics.activities.CongratulationActivity;
import velroren.acrostics.activities.HomeActivity;
import velroren.acrostics.activities.PuzzleActivity;
import velroren.acrostics.activities.VolumeDetailsActivity;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.views.FlowLayout;
import velroren.acrostics.views.puzzle.PuzzleController;

/** Solving a puzzle on the puzzle screen. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleScreenTest {

    @Test
    public void solvesAPuzzleOpenedFromItsVolume() {
        HomeActivity home = AppRobot.startHome();
        for (View row : AppRobot.rows(home.findViewById(R.id.recyclerview))) {
            // The trailing " | " matches the name in full, not a longer name that starts the same
            // way.
            if (AppRobot.texts(row).startsWith("Fireside Acrostics 1 | ")) {
                row.findViewById(R.id.iv_arrow_right).performClick();
            }
        }
        VolumeDetailsActivity details = AppRobot.next(home, VolumeDetailsActivity.class);
        ((RecyclerView) details.findViewById(R.id.rv_volume_details)).getChildAt(1).performClick();
        PuzzleActivity screen = AppRobot.next(details, PuzzleActivity.class);

        ViewGroup grid = screen.findViewById(R.id.crossword_grid);
        assertTrue(grid.isShown() && grid.getChildCount() > 0);
        assertTrue(AppRobot.texts(screen.findViewById(R.id.clue_list)).startsWith("A | Asks to come along"));
        // Opening the puzzle records it in the tracker.
        assertEquals(101, App.getTracker().getCurrentPuzzle());

        // Tap the first grid cell, then type the quote cell by cell with one wrong last letter.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        String quote = controller(screen).getPuzzle().getSolutionQuote();
        // Every letter but the last is typed right; the X then fills the last cell wrongly.
        for (char c : quote.substring(0, quote.length() - 1).toCharArray()) {
            key(screen, c);
        }
        key(screen, 'X');
        // A full grid with a wrong letter shows a toast and opens no congratulations screen.
        assertEquals(screen.getString(R.string.incorrect_answer_message),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // Code 32 is a space; after it the cursor position reads quote.length().
        key(screen, 32);
        assertEquals(quote.length(), controller(screen).position);
        // Typing the right last letter then completes the puzzle.
        key(screen, quote.charAt(quote.length() - 1));

        Intent congrats = shadowOf(screen).getNextStartedActivity();
        assertEquals(CongratulationActivity.class.getName(), congrats.getComponent().getClassName());
        assertEquals(101, congrats.getIntExtra("extra_puzzle_id", 0));
        PuzzleState state = screen.getProgressRepository().findByPuzzleId(101);
        // Solved without hints or menu help, so the solve counts as fast.
        assertTrue(state.isCompleted() && state.isFastTime());
        // The tracker's current puzzle is cleared to -1 after completion.
        assertEquals(-1, App.getTracker().getCurrentPuzzle());
    }

    @Test
    public void keysEditAndProgressAndTimeSurviveReopening() {
        ActivityController<PuzzleActivity> first = open(201);
        PuzzleActivity screen = first.get();
        PuzzleController controller = controller(screen);
        // The cursor position before any typing.
        int start = controller.position;

        hardKey(screen, KeyEvent.KEYCODE_L);
        key(screen, -5);                            // delete steps back and clears the L
        assertEquals(start, controller.position);
        // The delete leaves no letter in any cell.
        assertTrue(controller.isEmpty());
        hardKey(screen, KeyEvent.KEYCODE_DEL);      // undo brings it back
        assertFalse(controller.isEmpty());
        hardKey(screen, KeyEvent.KEYCODE_SPACE);    // space clears the current cell
        assertTrue(controller.isEmpty());
        hardKey(screen, KeyEvent.KEYCODE_L);

        // Moves the start time 5 seconds back through reflection, so the saved time reaches 5
        // seconds without waiting.
        ReflectionHelpers.setField(controller, "startTime", new Date(System.currentTimeMillis() - 5000));
        // Taking the screen down saves its progress.
        first.pause().stop().destroy();

        PuzzleActivity again = open(201).get();
        // The reopened puzzle shows the saved L in the clue list.
        assertTrue(AppRobot.texts(again.findViewById(R.id.clue_list)).contains(" | L | "));
        // The cursor is restored and does not start again from the first cell.
        assertNotEquals(start, controller(again).position);
        assertTrue(again.getProgressRepository().findByPuzzleId(201).getSecondsTaken() >= 5);
    }

    @Test
    public void menuErasesErrorsHintsRestartsAndSolves() {
        PuzzleActivity screen = open(101).get();
        PuzzleController controller = controller(screen);
        key(screen, 'X');                           // clue A is INVITES
        key(screen, 'N');

        // Erasing errors counts as a hint: 1.
        menu(screen, R.string.erase_errors);
        PuzzleState state = screen.getProgressRepository().findByPuzzleId(101);
        assertEquals(1, state.getHintsTaken());
        // The hint brings the count to 2.
        menu(screen, R.string.get_a_hint);
        assertEquals(2, state.getHintsTaken());
        // The X is erased to \0, N stays, and the hint fills V, the next letter of INVITES.
        assertTrue(AppRobot.texts(screen.findViewById(R.id.clue_list)).contains("Asks to come along | \0 | N | V | \0"));

        menu(screen, R.string.restart);
        confirm();
        // Restart clears both the cells and the saved moves.
        assertTrue(controller.isEmpty());
        assertTrue(state.getMoves().isEmpty());

        menu(screen, R.string.solve);
        confirm();
        // The lock comes later, so the test waits for it.
        AppRobot.waitFor(controller::isLocked);
        assertEquals(View.GONE, screen.findViewById(R.id.keyboardView).getVisibility());
        // The keyboard is hidden, and the solve is completed but not fast.
        assertTrue(state.isCompleted() && !state.isFastTime());
        // Solving from the menu opens no congratulations screen.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertNull("a solved puzzle has no hint item", find(screen, R.string.get_a_hint));

        menu(screen, R.string.restart);
        confirm();
        // Restarting a solved puzzle unlocks it, marks it not completed and shows the keyboard
        // again.
        assertFalse(controller.isLocked());
        assertFalse(screen.getProgressRepository().findByPuzzleId(101).isCompleted());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.keyboardView).getVisibility());
    }

    @Test
    public void layoutModeCyclesAndResizeDialogStoresSizes() {
        PuzzleActivity screen = open(101).get();
        View grid = screen.findViewById(R.id.crossword_grid);
        View keyWords = screen.findViewById(R.id.key_words);
        RecyclerView clues = screen.findViewById(R.id.clue_list);

        menu(screen, R.string.mode);                // from the default 2
        assertEquals(3, App.getTracker().getPuzzleMode());
        assertEquals(View.GONE, clues.getVisibility());
        menu(screen, R.string.mode);
        // The next press hides the grid.
        assertEquals(View.GONE, grid.getVisibility());
        menu(screen, R.string.mode);
        // The third press wraps the mode to 1, which shows grid, key words and clues together.
        assertEquals(1, App.getTracker().getPuzzleMode());
        assertTrue(grid.isShown() && keyWords.isShown() && clues.isShown());

        menu(screen, R.string.resize);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The three-clue button sets both the stored clue count and the list's span count.
        dialog.findViewById(R.id.clues_resize_3_button).performClick();
        assertEquals(3, App.getTracker().getClueCount());
        assertEquals(3, ((GridLayoutManager) clues.getLayoutManager()).getSpanCount());
        ((SeekBar) dialog.findViewById(R.id.clue_resize_seekbar)).setProgress(4);
        // The seek bar's progress is stored as the clue text size as it stands.
        assertEquals(4, App.getTracker().getClueTextSize());
        SeekBar gridBar = dialog.findViewById(R.id.grid_resize_seekbar);
        gridBar.setProgress(gridBar.getMax());
        // The grid bar at its maximum stores the controller's minimum column count as the
        // crossword size.
        assertEquals(controller(screen).getGridMinColumns(), App.getTracker().getCrosswordSize());
    }

    @Test
    public void backWithNothingTypedDropsTheProgressButKeepsStartedOnes() {
        PuzzleActivity empty = open(101).get();
        empty.findViewById(R.id.keyboardView).setVisibility(View.GONE);
        empty.onBackPressed();
        // Nothing was typed, so leaving removes the puzzle's progress.
        assertNull(empty.getProgressRepository().findByPuzzleId(101));

        PuzzleActivity started = open(102).get();
        key(started, 'A');
        started.findViewById(R.id.keyboardView).setVisibility(View.GONE);
        started.onBackPressed();
        // A started puzzle keeps its progress: the one move typed.
        assertEquals(1, started.getProgressRepository().findByPuzzleId(102).getMoves().size());
    }

    @Test
    public void answerLayoutMeasuresChildrenDeclaredInXml() {
        FlowLayout answer = new FlowLayout(RuntimeEnvironment.getApplication());
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content").build();
        // What LayoutInflater does for a child in a layout file.
        answer.addView(new TextView(answer.getContext()), answer.generateLayoutParams(attributes));

        // A height spec of 0 is UNSPECIFIED, so the layout picks its own height.
        answer.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0);
        answer.layout(0, 0, 100, answer.getMeasuredHeight());
        // The width follows the EXACTLY spec of 100.
        assertEquals(100, answer.getMeasuredWidth());
    }

    private static ActivityController<PuzzleActivity> open(int puzzleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class)
                .putExtra("EXTRA_MANIFEST_ID", puzzleId / 100)
                .putExtra("EXTRA_PUZZLE_ID", puzzleId);
        ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class, intent).setup();
        AppRobot.settle();
        return controller;
    }

    private static PuzzleController controller(PuzzleActivity screen) {
        // Read through reflection from the activity's puzzleController field.
        return ReflectionHelpers.getField(screen, "puzzleController");
    }

    /** Presses an on-screen key through the listener the screen gave its keyboard. */
    private static void key(PuzzleActivity screen, int code) {
        // The listener comes from KeyboardView's getOnKeyboardActionListener; onKey gets no key
        // code array, so the code alone decides what happens.
        ReflectionHelpers.<KeyboardView.OnKeyboardActionListener>callInstanceMethod(KeyboardView.class,
                screen.findViewById(R.id.keyboardView), "getOnKeyboardActionListener").onKey(code, null);
    }

    private static void hardKey(PuzzleActivity screen, int keyCode) {
        screen.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static MenuItem find(PuzzleActivity screen, int title) {
        AppRobot.settle();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares the resource string with the item's CharSequence title.
            if (screen.getString(title).contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        // Null lets a caller assert that an item is absent.
        return null;
    }

    /** Taps the toolbar menu item with this title. */
    private static void menu(PuzzleActivity screen, int title) {
        MenuItem item = find(screen, title);
        // performItemAction returns whether the item was handled, so an item that was not handled
        // fails here.
        assertTrue(((MenuBuilder) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu()).performItemAction(item, 0));
        AppRobot.settle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRobot.settle();
    }
}
