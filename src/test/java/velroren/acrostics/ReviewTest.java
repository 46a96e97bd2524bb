/*
 * These tests seed completed puzzle states straight through the repository, then drive the home
 * screen through pause and resume to check that the review prompt appears once the solved count
 * passes 30, and only once. A second test presses the review screen's buttons and follows the
 * intents they start. When the store app cannot be resolved, the review button falls back to the
 * store's web page. When nothing resolves either intent, it shows a toast instead. In every case
 * the screen finishes afterwards.
 */
package velroren.acrostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import velroren.acrostics.activities.HomeActivity;
import velroren.acrostics.activities.ReviewActivity;
import velroren.acrostics.realm.RealmManager;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.repository.PuzzleStateRepository;

/** The review prompt after more than 30 solved puzzles, and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Test
    public void moreThanThirtySolvedPuzzlesPromptOnceForAReview() {
        // Exactly 30 solved puzzles is not more than 30, so starting home must launch nothing.
        solve(1, 30);
        HomeActivity home = AppRobot.startHome();
        assertNull(shadowOf(home).peekNextStartedActivity());

        // The 31st completed state crosses the threshold, and the pause and resume make home look
        // at the count again.
        solve(31, 31);
        resume(home);
        ReviewActivity review = AppRobot.next(home, ReviewActivity.class);
        assertTrue(App.getTracker().isReviewScreen());
        assertTrue(AppRobot.texts(review.findViewById(android.R.id.content)).contains("more than 30 puzzles"));

        review.findViewById(R.id.btn_add_review).performClick();
        // getNextStartedActivity consumes the intent, so a later peek on the review screen would
        // not see it again.
        Intent market = shadowOf(review).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=velroren.acrostics", market.getDataString());
        // The screen closes itself as soon as it hands off to the store.
        assertTrue(review.isFinishing());

        resume(home);
        // The count is still above 30 here, so an empty queue shows that the prompt is not
        // repeated after it has been shown once.
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void contactUsMailsAndAMissingStoreFallsBackToTheWebThenAToast() {
        Application app = RuntimeEnvironment.getApplication();
        // setupActivity runs create, start and resume, so the buttons are laid out and clickable
        // straight away.
        ReviewActivity review = Robolectric.setupActivity(ReviewActivity.class);
        review.findViewById(R.id.btn_add_contact_us).performClick();
        Intent mail = shadowOf(review).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@examplestudio.example", mail.getDataString());
        assertTrue(review.isFinishing());

        // Only a browser: the store's web page opens.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=velroren.acrostics"));
        // A hand-built ResolveInfo registered for the web intent alone makes the browser the only
        // thing that can open the fallback page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Each case builds a fresh screen, because the previous one is already finishing.
        review = Robolectric.setupActivity(ReviewActivity.class);
        review.findViewById(R.id.btn_add_review).performClick();
        // Only the data URI is compared, so the fallback intent's action and flags are left
        // unchecked.
        assertEquals(web.getData(), shadowOf(review).getNextStartedActivity().getData());

        // Nothing at all: a toast says so, and the screen still closes.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(web, "browser");
        review = Robolectric.setupActivity(ReviewActivity.class);
        review.findViewById(R.id.btn_add_review).performClick();
        assertEquals(app.getString(R.string.no_marketplace_app), ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
    }

    /** Saves completed states for puzzle ids from..to as the puzzle screen would. */
    private static void solve(int from, int to) {
        PuzzleStateRepository states = new PuzzleStateRepository(Realm.getInstance(RealmManager.getPuzzleRealm()));
        // The range is inclusive: from 1 to 30 saves 30 states, and from greater than to saves
        // none.
        for (int id = from; id <= to; id++) {
            PuzzleState state = new PuzzleState();
            state.setPuzzleId(id);
            state.setCompleted(true);
            // Each state is built detached, with only an id and the completed flag, and handed to
            // the repository to store.
            states.save(state);
        }
    }

    private static void resume(HomeActivity home) {
        // Pausing before resuming mirrors a player leaving home and coming back, which makes home
        // run its resume checks again.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnResume(home);
        // settle lets work posted during resume run before the caller peeks at started activities.
        AppRobot.settle();
    }
}
