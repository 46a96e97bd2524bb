/*
 * Robolectric tests that drive the app from the launcher to Home and then through its toolbar
 * menu. The first wraps the app's result callback to record each reported link while still
 * forwarding, clicks every about row, checks each started intent and the ordered results, then
 * makes intents unresolvable to check the failure path. The second opens the invite item and
 * unpacks the chooser to check the send intent.
 */
package velroren.acrostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;

import com.solvodor.aboutbox.AboutBoxInfo;
import com.solvodor.aboutbox.AboutBoxResultCallback;
import com.solvodor.aboutbox.activity.AboutActivity;
import com.solvodor.dialogs.HtmlViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import velroren.acrostics.activities.HomeActivity;

/** The about screen from Home's menu; the invite item shares the sharing message. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutItemsOpenPagesAndIntentsAndReportResults() {
        List<String> results = new ArrayList<>();
        // Kept so the wrapper can forward to it; the crash log assertion at the end depends on
        // that forwarding.
        AboutBoxResultCallback app = AboutBoxInfo.getInstance().onResultCallback;
        AboutBoxInfo.getInstance().onResultCallback = new AboutBoxResultCallback() {
            @Override
            public void onSuccess(String title, String link) {
                // Only the link is recorded, so the expected list holds URIs or, for the chooser,
                // its action.
                results.add(link);
                app.onSuccess(title, link);
            }

            @Override
            public void onFailure(Exception e, boolean urlError) {
                results.add("failed " + e.getClass().getSimpleName());
                app.onFailure(e, urlError);
            }
        };
        HomeActivity home = AppRobot.startHome();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.open_about, 0);
        AboutActivity about = AppRobot.next(home, AboutActivity.class);
        String shown = AppRobot.texts(about.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("2.4.6 (73)"));

        String help = "file:///android_asset/html/help.html";
        about.findViewById(R.id.egab_help).performClick();
        // The page opens as a fragment, which shows only after the main looper runs its pending
        // work.
        AppRobot.settle();
        // The page callback is expected to add an HtmlViewer tagged with the page's URL.
        DialogFragment page = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag(help);
        assertTrue(page instanceof HtmlViewer && page.getDialog().isShowing());

        about.findViewById(R.id.egab_contact).performClick();
        // Each started() call takes the next queued intent, so every assertion sees the one the
        // preceding click started.
        assertEquals("mailto:support@examplestudio.example", started(about).getDataString());
        about.findViewById(R.id.egab_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(about).getAction());
        about.findViewById(R.id.egab_review).performClick();
        assertEquals("market://details?id=velroren.acrostics", started(about).getDataString());
        about.findViewById(R.id.egab_web).performClick();
        assertEquals("https://examplestudio.example/", started(about).getDataString());
        about.findViewById(R.id.egab_facebook).performClick();
        assertEquals("https://www.facebook.com/examplestudiopage", started(about).getDataString());
        about.findViewById(R.id.egab_twitter).performClick();
        assertEquals("https://twitter.com/ExampleStudio", started(about).getDataString());
        // The help page started no intent but was reported, so it leads the list.
        assertEquals(List.of(help, "mailto:support@examplestudio.example", Intent.ACTION_CHOOSER,
                "market://details?id=velroren.acrostics", "https://examplestudio.example/",
                "https://www.facebook.com/examplestudiopage", "https://twitter.com/ExampleStudio"), results);

        // Nothing can open the link: a toast, and the failure reaches the crash log.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, startActivity throws ActivityNotFoundException for an
        // unresolved intent, so this click takes AboutBoxActions.failure.
        about.findViewById(R.id.egab_twitter).performClick();
        assertEquals("failed ActivityNotFoundException", results.get(results.size() - 1));
        // The toast names the row by its text, the title view() passes.
        assertEquals(about.getString(R.string.egab_can_not_open, "Follow us on Twitter"), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowLog.getLogsForTag("CrashLog").isEmpty());
    }

    @Test
    public void inviteSharesTheSharingMessage() {
        HomeActivity home = AppRobot.startHome();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.send_invite_action, 0);

        Intent chooser = started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the wrapped send intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(home.getString(R.string.share_message), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(home.getString(R.string.sharing_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the queue and returns null
        // when the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }
}
