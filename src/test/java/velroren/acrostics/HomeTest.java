/*
 * Drives the home screen's list, play pen, order spinner and Back dialog, then checks the
 * next-puzzle rule on VolumeRepository directly. Rows are compared as their texts joined with " |
 * ", for example "Fireside Acrostics 1 | 4", a volume name and its unsolved count. Progress is not
 * played: solve and state write PuzzleState records straight to the progress repository. The list
 * and the next puzzle are then checked against those records. click finds a row by the start of
 * its text, scrolls to it, taps it and settles, so later reads see the updated views.
 */
package velroren.acrostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.realm.RealmList;
import velroren.acrostics.activities.HomeActivity;
import velroren.acrostics.activities.PuzzleActivity;
import velroren.acrostics.realm.entities.Publisher;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.realm.entities.Volume;
import velroren.acrostics.repository.VolumeRepository;

/** The home screen's lists, selection, play pen, order and exit; the next-puzzle rule. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeListsSelectsOrdersPlaysAndAsksBeforeLeaving() {
        HomeActivity home = AppRobot.startHome();
        RecyclerView list = home.findViewById(R.id.recyclerview);
        View pen = home.findViewById(R.id.play_pen_view);

        // Purchased volumes with their unsolved counts on top, the two publishers below.
        List<String> rows = texts(list);
        // Four unsolved puzzles, 101 to 104, none of them saved yet.
        assertEquals("Fireside Acrostics 1 | 4", rows.get(0));
        assertEquals("Lantern Acrostics 1 | 3", rows.get(1));
        // Two purchased volumes plus the two publisher rows.
        assertEquals(4, rows.size());
        // From January to May the publisher that listPublishers pins comes first; else they are shuffled.
        boolean freeWindow = Calendar.getInstance().get(Calendar.MONTH) < Calendar.JUNE;
        // From January to May Puzzle Baron must be row 2; from June on it may be row 2 or row 3.
        assertTrue(rows.toString(), rows.get(2).startsWith("Puzzle Baron")
                || !freeWindow && rows.get(3).startsWith("Puzzle Baron"));
        // At start the play pen shows the first purchased volume.
        assertTrue(AppRobot.texts(pen).contains("Fireside Acrostics 1"));

        // Tapping the second volume makes it bold and puts its first puzzle in the play pen.
        click(list, "Lantern Acrostics 1");
        // Bold is read from the name's typeface style.
        assertTrue(bold(AppRobot.rows(list).get(1)));
        assertFalse(bold(AppRobot.rows(list).get(0)));
        assertTrue(AppRobot.texts(pen), AppRobot.texts(pen).contains("Lantern Acrostics 1"));

        // Back to volume 1, "Hardest first" offers puzzle 103, and Play opens it.
        click(list, "Fireside Acrostics 1");
        assertTrue(AppRobot.texts(pen), AppRobot.texts(pen).contains("Puzzle #1"));
        Spinner order = home.findViewById(R.id.play_pen_order_button);
        // Index 2 is the spinner's third order; settling lets the pen refresh before it is read.
        order.setSelection(2);
        AppRobot.settle();
        assertTrue(AppRobot.texts(pen), AppRobot.texts(pen).contains("Puzzle #3"));
        home.findViewById(R.id.play_pen_button).performClick();
        // Play starts PuzzleActivity with the puzzle the pen offers, not with the volume's first
        // puzzle.
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(103, play.getIntExtra("EXTRA_PUZZLE_ID", 0));

        // One fast and two slow solves show as trophy 1, checkmarks 2 and 1 unsolved.
        solve(home, 1, 101, true);
        solve(home, 1, 102, false);
        solve(home, 1, 103, false);
        // 104 is the one puzzle left unsolved of the four.
        assertEquals("Fireside Acrostics 1 | 2 | 1 | 1", texts(list).get(0));

        // The publisher row expands to its volumes; the locked one offers its price button.
        click(list, "Emberlight Books");
        rows = texts(list);
        // Volumes follow their publisher row: at + 1 is the purchased Lantern Acrostics 1 with its
        // unsolved count, and at + 2 is the locked volume.
        int at = rows.indexOf(find(rows, "Emberlight Books"));
        assertEquals("Lantern Acrostics 1 | 3", rows.get(at + 1));
        View locked = AppRobot.rows(list).get(at + 2);
        assertTrue(AppRobot.texts(locked).startsWith("Lantern Acrostics 2"));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.tv_price_button).getVisibility());

        // Back asks first; OK leaves.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is showing, and the screen does not finish until it is answered.
        assertFalse(home.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRobot.settle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void publishersEqualByIdHashAlike() {
        Publisher one = new Publisher();
        Publisher other = new Publisher();
        // Name and summary are set on different objects, and the ids are left unset on both.
        one.realmSet$name("Puzzle Baron");
        other.realmSet$summary("Word puzzles for every season.");

        // Equal and hashed alike although name and summary differ, as the test name says
        // publishers equal by id.
        assertEquals(one, other);
        assertEquals(one.hashCode(), other.hashCode());
    }

    @Test
    public void volumeWithoutDifficultiesStaysSelectedAfterAnOrderOnlyOthersOffer() {
        HomeActivity home = AppRobot.startHome();
        RecyclerView list = home.findViewById(R.id.recyclerview);
        View pen = home.findViewById(R.id.play_pen_view);

        // "Hardest first" on volume 1, then a tap on volume 2, which offers only two orders.
        ((Spinner) home.findViewById(R.id.play_pen_order_button)).setSelection(2);
        AppRobot.settle();
        click(list, "Lantern Acrostics 1");

        assertTrue(AppRobot.texts(pen), AppRobot.texts(pen).contains("Lantern Acrostics 1"));
        // The tap still selects volume 2, and the stored order stays 2 although volume 2 has no
        // third order.
        assertEquals(2, App.getTracker().getCurrentVolume());
        assertEquals(2, App.getTracker().getPuzzleOrder());
    }

    @Test
    public void nextPuzzleIsTrackedOneElseFirstUnsolvedInOrder() {
        HomeActivity home = AppRobot.startHome();
        VolumeRepository volumes = home.getVolumeRepository();
        Volume volume = volumes.findVolume(1);

        // The tracked puzzle comes first, but only when it belongs to the volume.
        App.getTracker().setCurrentPuzzle(104);
        // 104 belongs to volume 1, so the tracked puzzle is returned.
        assertEquals(104, volumes.findNextPuzzle(volume).getPuzzle().getId());
        App.getTracker().setCurrentPuzzle(201);
        // 201 belongs to volume 2, so it is ignored and the first unsolved puzzle, 101, is
        // returned.
        assertEquals(101, volumes.findNextPuzzle(volume).getPuzzle().getId());

        // Completed puzzles are passed over in the chosen order; a started one is not.
        solve(home, 1, 101, false);
        // 104 is saved as started but not completed.
        home.getProgressRepository().save(state(1, 104, false));
        App.getTracker().setPuzzleOrder(1);
        // 101 is completed and passed over; the answer is the started 104, not a skipped one.
        assertEquals(104, volumes.findNextPuzzle(volume).getPuzzle().getId());

        // With every puzzle completed there is none, and the volume leaves the top list.
        solve(home, 1, 102, false);
        solve(home, 1, 103, false);
        // markSolved reports back through a callback; this one does nothing, and the wait below
        // covers the moment it completes.
        home.getProgressRepository().markSolved(104, () -> { });
        AppRobot.waitFor(() -> home.getProgressRepository().findByPuzzleId(104).isCompleted());
        // All four puzzles are completed, so there is no next puzzle.
        assertNull(volumes.findNextPuzzle(volume));
        assertEquals(1, volumes.listVolumes().size());
        // With volume 1 finished, volume 2 is the first unfinished one.
        assertEquals(2, volumes.findFirstUnfinished().getVolume().getId());
    }

    private static PuzzleState state(int volumeId, int puzzleId, boolean completed) {
        PuzzleState state = new PuzzleState();
        state.setVolumeId(volumeId);
        state.setPuzzleId(puzzleId);
        state.setCompleted(completed);
        state.setMoves(new RealmList<>());
        return state;
    }

    private static void solve(HomeActivity home, int volumeId, int puzzleId, boolean fast) {
        // Always saved as completed; fast picks trophy over checkmark.
        PuzzleState state = state(volumeId, puzzleId, true);
        state.setFastTime(fast);
        home.getProgressRepository().save(state);
    }

    private static boolean bold(View row) {
        Typeface typeface = ((TextView) row.findViewById(R.id.volume_name)).getTypeface();
        // A null typeface counts as not bold.
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : AppRobot.rows(list)) {
            out.add(AppRobot.texts(row));
        }
        return out;
    }

    private static String find(List<String> rows, String start) {
        for (String row : rows) {
            if (row.startsWith(start)) {
                return row;
            }
        }
        // The failure message lists every row, so a missing one is easy to see.
        throw new AssertionError(start + " not in " + rows);
    }

    /** Clicks the row that starts with the text as laid out on screen, scrolling to it first. */
    private static void click(RecyclerView list, String start) {
        List<String> rows = texts(list);
        int position = rows.indexOf(find(rows, start));
        // Scrolls and settles first, so findViewHolderForAdapterPosition finds a laid-out holder
        // and does not return null.
        list.scrollToPosition(position);
        AppRobot.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRobot.settle();
    }
}
