/*
 * These tests check the sound setting from two sides: the toggle in the puzzle screen's toolbar
 * menu and the sound effects played by IapHelper. The first test taps the menu item through the
 * MenuBuilder, as a real tap would. It then reads the stored flag and rebuilds the screen to see
 * that the menu starts from it. The second test routes the audio service to a recording
 * AudioManager, so each played effect becomes a list entry instead of a sound.
 */
package velroren.acrostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.solvodor.iap.IapHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import velroren.acrostics.activities.HomeActivity;
import velroren.acrostics.activities.PuzzleActivity;

/** The puzzle menu's sound item toggles the setting, which outlives the screen; effects play only while on. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    @Test
    public void soundItemTogglesAndPersists() {
        HomeActivity home = AppRobot.startHome();
        home.findViewById(R.id.play_pen_button).performClick();
        PuzzleActivity puzzle = AppRobot.next(home, PuzzleActivity.class);
        MenuItem sound = soundItem(puzzle);
        // On a fresh install the sound item starts out checked.
        assertTrue(sound.isChecked());

        ((MenuBuilder) ((Toolbar) puzzle.findViewById(R.id.toolbar)).getMenu()).performItemAction(sound, 0);
        assertFalse(sound.isChecked());
        assertFalse(new IapHelper().isSoundEnabled(RuntimeEnvironment.getApplication()));

        // A second screen built from the same intent must read the stored flag back when it builds
        // its menu.
        PuzzleActivity again = Robolectric.buildActivity(PuzzleActivity.class, puzzle.getIntent()).setup().get();
        AppRobot.settle();
        assertFalse(soundItem(again).isChecked());
    }

    @Test
    public void effectsPlayOnlyWhileSoundIsOn() {
        List<Integer> played = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        // The override records each effect id instead of playing it, so nothing reaches the real
        // audio system.
        AudioManager audio = new AudioManager(app) {
            @Override
            public void playSoundEffect(int effect, float volume) {
                played.add(effect);
            }
        };
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Only the audio service name is redirected; every other service still comes from
                // the application.
                return AUDIO_SERVICE.equals(name) ? audio : super.getSystemService(name);
            }
        };
        IapHelper helper = new IapHelper();
        helper.logEvent(context, 6);
        helper.logEvent(context, 99);
        // The last event is logged after sound is turned off, so only the two earlier events may
        // record an effect.
        helper.setSoundEnabled(context, false);
        helper.logEvent(context, 1);

        // Per the expected list, event 6 yields the return-key sound and event 99 the plain key
        // click, in that order.
        assertEquals(List.of(AudioManager.FX_KEYPRESS_RETURN, AudioManager.FX_KEY_CLICK), played);
    }

    private static MenuItem soundItem(PuzzleActivity activity) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // The item is matched by its visible title, compared as a String, because getTitle
            // returns a CharSequence.
            if (activity.getString(R.string.sounds).equals(String.valueOf(menu.getItem(i).getTitle()))) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no sound item");
    }
}
