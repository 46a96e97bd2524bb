/*
 * Checks the congratulations screen two ways: reached by typing a whole puzzle's answers on the
 * puzzle screen, and opened directly with the extras the puzzle screen sends. The first test
 * checks the quote, the times, the hint count and the rating, then the invite and Next items. The
 * second checks the Restart confirmation, both when it is cancelled and when it is accepted. The
 * helpers fire toolbar items through the menu as a MenuBuilder, press buttons on the latest
 * AlertDialog and read a TextView's text by id.
 */
package velroren.acrostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import velroren.acrostics.activities.CongratulationActivity;
import velroren.acrostics.activities.HomeActivity;
import velroren.acrostics.activities.PuzzleActivity;
import velroren.acrostics.realm.RealmManager;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.repository.PuzzleStateRepository;

/** The congratulations screen after solving, its Next, Restart and share items. */
@RunWith(RobolectricTestRunner.class)
public class CongratulationTest {

    @Test
    public void solvedPuzzleShowsResultsAndItsMenuWorks() {
        HomeActivity home = AppRobot.startHome();
        home.findViewById(R.id.play_pen_button).performClick();
        PuzzleActivity puzzle = AppRobot.next(home, PuzzleActivity.class);
        // The cursor starts on the first clue and steps through the answers.
        for (char letter : "INVITESNORTHARCHHEALTHANSWERLIFEEQUALSTITLEISLANDDETAILSEASTSHIP".toCharArray()) {
            // The letter keycodes run in a row, so for example 'C' gives KEYCODE_A + 2.
            int code = KeyEvent.KEYCODE_A + letter - 'A';
            // Each letter is sent as a key-up event to the puzzle screen's onKeyUp.
            puzzle.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        CongratulationActivity congrats = AppRobot.next(puzzle, CongratulationActivity.class);

        String shown = AppRobot.texts(congrats.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("A slow river still reaches the sea, and a patient hand still finishes the quilt."));
        assertTrue(shown, shown.contains("Ina Hale, Tides"));
        // The expert time belongs to the puzzle; the user's time is only matched as 00:ss, since
        // it depends on how fast the run is.
        assertEquals("07:00", text(congrats, R.id.expert_time));
        assertTrue(text(congrats, R.id.user_time).matches("00:\\d\\d"));
        assertEquals("0", text(congrats, R.id.hint_count_view));
        // The rating is shown here after a live solve; it is GONE when the screen is opened
        // directly, as in the restart test.
        assertEquals(View.VISIBLE, congrats.findViewById(R.id.puzzle_rating).getVisibility());

        MenuBuilder menu = menu(congrats);
        menu.performItemAction(menu.findItem(R.id.send_invite_action), 0);
        // The invite item starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(congrats).getNextStartedActivity().getAction());
        // Next finishes this screen and opens the following puzzle of volume 1, 102 after 101.
        menu.performItemAction(item(menu, "Next"), 0);
        assertTrue(congrats.isFinishing());
        Intent next = shadowOf(congrats).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("EXTRA_MANIFEST_ID", 0));
        assertEquals(102, next.getIntExtra("EXTRA_PUZZLE_ID", 0));
    }

    @Test
    public void restartRemovesProgressAfterConfirming() {
        AppRobot.startHome();
        PuzzleState solved = new PuzzleState();
        solved.setPuzzleId(104);
        solved.setVolumeId(1);
        solved.setCompleted(true);
        // Saved as completed before the screen opens, so Restart has progress to remove.
        new PuzzleStateRepository(Realm.getInstance(RealmManager.getPuzzleRealm())).save(solved);
        // Opened as PuzzleActivity.openCongratulations opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CongratulationActivity.class)
                .putExtra("extra_volume_id", 1).putExtra("extra_puzzle_id", 104)
                .putExtra("extra_elapsed_time", 95L).putExtra("extra_hint", 2);
        CongratulationActivity congrats = Robolectric.buildActivity(CongratulationActivity.class, intent).setup().get();
        assertEquals(View.GONE, congrats.findViewById(R.id.puzzle_rating).getVisibility());
        // The 95 seconds of extra_elapsed_time show as minutes and seconds, two digits each:
        // 01:35.
        assertEquals("01:35", text(congrats, R.id.user_time));
        assertEquals("00:00", text(congrats, R.id.expert_time));
        // The hint count comes from extra_hint.
        assertEquals("2", text(congrats, R.id.hint_count_view));

        MenuBuilder menu = menu(congrats);
        menu.performItemAction(item(menu, "Restart"), 0);
        // Cancelling leaves the saved progress in place.
        button(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRobot.settle();
        assertNotNull(congrats.getProgressRepository().findByPuzzleId(104));

        menu.performItemAction(item(menu, "Restart"), 0);
        button(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting finishes the screen; the test waits for that before checking that the state
        // for 104 is gone.
        AppRobot.waitFor(congrats::isFinishing);
        assertNull(congrats.getProgressRepository().findByPuzzleId(104));
    }

    private static MenuBuilder menu(CongratulationActivity activity) {
        // Cast to MenuBuilder for performItemAction, which fires an item as a tap would.
        return (MenuBuilder) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static MenuItem item(MenuBuilder menu, String title) {
        // Items are matched by shown title; a missing one throws an AssertionError naming it,
        // instead of returning null.
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static View button(int which) {
        // The latest dialog, so this is called right after the item that opens it.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    private static String text(CongratulationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
