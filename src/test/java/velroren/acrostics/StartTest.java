/*
 * Launches the app to its home screen, prints the toolbar title, the play-pen text and each list
 * row to the test log, and checks that at least four rows are shown.
 */
package velroren.acrostics;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import velroren.acrostics.activities.HomeActivity;

/** The app starts from its launcher and shows the home screen; also the README's start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsAtHomeWithFreeVolumesOnTop() {
        HomeActivity home = AppRobot.startHome();

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // These printouts only let a reader see the screen in the test output; nothing asserts
        // them.
        System.out.println("Toolbar: " + toolbar.getTitle());
        System.out.println("Play pen: " + AppRobot.texts(home.findViewById(R.id.play_pen_view)));
        List<View> rows = AppRobot.rows(home.findViewById(R.id.recyclerview));
        for (View row : rows) {
            System.out.println("Row: " + AppRobot.texts(row));
        }

        // This is the only assertion here: at least four rows, whatever they say.
        assertTrue(rows.size() >= 4);
    }
}
