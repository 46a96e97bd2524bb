/*
 * Robolectric helpers that start the launcher activity, follow each started intent to a built and
 * resumed activity, and drain the main looper between steps, with real sleeps so background
 * threads can post their results. They also flatten a view tree's texts into one string and bind
 * each adapter row for inspection.
 */
package velroren.acrostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import velroren.acrostics.activities.HomeActivity;
import velroren.acrostics.activities.IntroActivity;

/** Drives the app as Android would: launcher first, then each activity the last one started. */
public final class AppRobot {

    private AppRobot() {}

    /** Runs the main looper, letting background threads post, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of idle plus a 10 ms sleep, about five seconds, before the wait
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after the looper runs, so results posted during a sleep are seen in
            // the next round.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being ignored.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Lets pending background work and the main looper settle. */
    public static void settle() {
        // Five rounds of idle and a 20 ms sleep, then a final idle so work posted during the last
        // sleep also runs.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity and follows it to the home screen. */
    public static HomeActivity startHome() {
        // setup() creates, starts and resumes the activity, which is then waited on until it
        // starts the next one.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        return next(intro, HomeActivity.class);
    }

    /** Opens the activity that {@code from} started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the intent, so a second call on the same activity sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent so its extras reach the new activity; settle then lets its
        // startup work finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        // For texts A and B this gives "A | B".
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its children, so hidden rows never
        // appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, and buttons and edit fields count as TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Binds every row of the list's adapter into a fresh view and returns that view. */
    @SuppressWarnings("unchecked")
    public static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder that is never attached to the list, so the list's own
            // views are untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }
}
