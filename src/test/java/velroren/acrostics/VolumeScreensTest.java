/*
 * Each test starts home with both billing helpers reset, seeds puzzle states through home's
 * repository, then taps a volume row's arrow. Which screen opens is read from home's next started
 * activity. A titled volume shows a details list: a header row, then one row per puzzle with
 * trophy and progress icons. An untitled volume shows a numbered grid whose toolbar offers "erase
 * all". After confirmation, that erases only the states of that volume and redraws each cell with
 * its untouched icon.
 */
package velroren.acrostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.amazon.device.iap.PurchasingService;
import com.android.vending.billing.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import velroren.acrostics.activities.HomeActivity;
import velroren.acrostics.activities.PuzzleActivity;
import velroren.acrostics.activities.PuzzleListActivity;
import velroren.acrostics.activities.VolumeDetailsActivity;
import velroren.acrostics.realm.entities.PuzzleState;

/** A volume opens as a titled details list or an untitled grid; "erase all" clears it. */
@RunWith(RobolectricTestRunner.class)
public class VolumeScreensTest {

    /**
     * A fresh home screen is built for each test in the setup method.
     */
    private HomeActivity home;

    @Before
    public void startHome() {
        // Both billing entry points are reset before home starts, so every test begins from the
        // same billing state.
        IabHelper.reset();
        PurchasingService.reset();
        home = AppRobot.startHome();
    }

    @Test
    public void titledVolumeOpensDetailsWithProgressAndTrophy() {
        // In volume 1, puzzle 101 is solved fast, 102 solved slowly and 103 started; 104 gets no
        // state at all.
        save(101, 1, true, true);
        save(102, 1, true, false);
        save(103, 1, false, false);

        VolumeDetailsActivity details = AppRobot.next(open("Fireside Acrostics 1"), VolumeDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.rv_volume_details);

        // Five children are one header row plus the four puzzles.
        assertEquals(5, list.getChildCount());
        assertTrue(AppRobot.texts(list.getChildAt(0)).startsWith("Fireside Acrostics 1 | "));
        assertEquals("1. Patience | Easier", AppRobot.texts(list.getChildAt(1)));
        assertEquals("3. Cooling Off | Harder", AppRobot.texts(list.getChildAt(3)));
        // Fast solve: trophy; slow solve: neither; started: a half circle; untouched: a full one.
        int[][] trophyAndProgress = {
                {View.VISIBLE, View.INVISIBLE}, {View.GONE, View.INVISIBLE},
                {View.GONE, View.VISIBLE}, {View.GONE, View.VISIBLE}};
        // Index i plus one skips the header, so i runs over puzzles 101 to 104.
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i + 1);
            assertEquals(trophyAndProgress[i][0], row.findViewById(R.id.iv_volume_details_trophy_icon).getVisibility());
            assertEquals(trophyAndProgress[i][1], row.findViewById(R.id.cv_volume_details_progress_icon).getVisibility());
        }
        // The progress view's private solid flag tells the two circles apart: false for the
        // started puzzle 103, true for the untouched 104.
        assertEquals(false, ReflectionHelpers.getField(list.getChildAt(3).findViewById(R.id.cv_volume_details_progress_icon), "solid"));
        assertEquals(true, ReflectionHelpers.getField(list.getChildAt(4).findViewById(R.id.cv_volume_details_progress_icon), "solid"));

        // Tapping the untouched fourth puzzle must open the puzzle screen with puzzle 104 and
        // manifest 1 as extras.
        list.getChildAt(4).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(104, intent.getIntExtra("EXTRA_PUZZLE_ID", 0));
        assertEquals(1, intent.getIntExtra("EXTRA_MANIFEST_ID", 0));
    }

    @Test
    public void untitledVolumeOpensGridAndEraseAllClearsOnlyItsProgressAfterConfirming() {
        // Volume 2 gets one started puzzle and one fast solve; puzzle 101 in volume 1 is the
        // control that the erase must leave alone.
        save(201, 2, false, false);
        save(202, 2, true, true);
        save(101, 1, false, false);

        PuzzleListActivity list = AppRobot.next(open("Lantern Acrostics 1"), PuzzleListActivity.class);
        RecyclerView grid = list.findViewById(R.id.recyclerview);
        assertEquals("1 | 2 | 3", AppRobot.texts(grid));
        // Before erasing, the icons are in-progress for 201, a trophy for 202, and the untouched
        // hard icon for the third cell, which has no state.
        assertEquals(List.of(R.drawable.ic_in_progress_medium, R.drawable.ic_trophy, R.drawable.ic_non_starting_hard),
                icons(grid));

        Menu menu = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares the string with the CharSequence title without converting it.
            if (list.getString(R.string.erase_all_label).contentEquals(menu.getItem(i).getTitle())) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
            }
        }
        // Choosing the item only raises a dialog, so puzzle 201's state must still exist until the
        // positive button is pressed.
        assertNotNull("nothing is erased before confirming", list.getProgressRepository().findByPuzzleId(201));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the erase and the grid refresh finish before the repository and icons are
        // read.
        AppRobot.settle();

        assertNull(list.getProgressRepository().findByPuzzleId(201));
        assertNull(list.getProgressRepository().findByPuzzleId(202));
        assertNotNull("another volume keeps its progress", list.getProgressRepository().findByPuzzleId(101));
        // With their states gone, all three cells show the untouched icon for their difficulty:
        // medium, easy, hard.
        assertEquals(List.of(R.drawable.ic_non_starting_medium, R.drawable.ic_non_starting_easy, R.drawable.ic_non_starting_hard),
                icons(grid));

        grid.getChildAt(1).performClick();
        // The erased puzzle 202 still opens by its own id from the second cell.
        assertEquals(202, shadowOf(list).getNextStartedActivity().getIntExtra("EXTRA_PUZZLE_ID", 0));
    }

    private void save(int puzzleId, int volumeId, boolean completed, boolean fast) {
        PuzzleState state = new PuzzleState();
        state.setPuzzleId(puzzleId);
        state.setVolumeId(volumeId);
        state.setCompleted(completed);
        state.setFastTime(fast);
        // A null from save would fail the test here rather than later, as a confusing missing row.
        assertNotNull(home.getProgressRepository().save(state));
    }

    /** Taps the arrow of the home row with this title, as a player opens a volume. */
    private HomeActivity open(String title) {
        for (View row : AppRobot.rows(home.findViewById(R.id.recyclerview))) {
            // Requiring " | " after the title keeps a title such as "Vol 1" from matching a row
            // titled "Vol 10".
            if (AppRobot.texts(row).startsWith(title + " | ")) {
                row.findViewById(R.id.iv_arrow_right).performClick();
                // Home is returned because the opened screen is read from home's started-activity
                // queue.
                return home;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static List<Integer> icons(RecyclerView grid) {
        // settle first so the grid has bound its children before their icons are read.
        AppRobot.settle();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView icon = grid.getChildAt(i).findViewById(R.id.difficulty_key);
            // The shadow records which drawable resource built the image, which the real Drawable
            // does not expose.
            ids.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return ids;
    }
}
