/*
 * Screen that asks the user to leave a store review or contact support. On creation it records in
 * the tracker that the review screen was shown and fills the info text with a puzzle count. Each
 * button performs its action and then finishes the activity. It extends AppCompatActivity
 * directly, so it has no realms or BaseActivity toolbar.
 */
package velroren.acrostics.activities;

import velroren.acrostics.App;
import velroren.acrostics.BuildConfig;
import velroren.acrostics.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodor.aboutbox.actions.AboutBoxActions;

public class ReviewActivity extends AppCompatActivity {

    TextView reviewInfo;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void bindViews() {
        reviewInfo = findViewById(R.id.tv_review_screen_info);
        findViewById(R.id.btn_add_review).setOnClickListener(v -> openMarketplace());
        findViewById(R.id.btn_add_contact_us).setOnClickListener(v -> openContactUs());
    }

    public void openMarketplace() {
        // The "google" build flavor uses the Play Store links; any other flavor uses the other
        // store's links.
        boolean isGooglePlay = BuildConfig.FLAVOR.equals("google");

        final Uri marketUri = Uri.parse((isGooglePlay ? "market://details?id=" : "amzn://apps/android?p=") + getPackageName());
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // Tries the store app first, then the store web page, then shows a toast if nothing can
        // handle either. The activity finishes in every case.
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException x) {
            final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse((isGooglePlay ? "http://play.google.com/store/apps/details?id=" : "http://www.amazon.com/gp/mas/dl/android?p=") + getPackageName()));
            try {
                startActivity(webIntent);
            } catch (ActivityNotFoundException x2) {
                Toast.makeText(this, R.string.no_marketplace_app, Toast.LENGTH_SHORT).show();
            }
        }

        finish();
    }

    public void openContactUs() {
        AboutBoxActions.contactSupport(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        bindViews();

        App.getTracker().setReviewScreen(true);
        // This fixed count is inserted into the formatted info string.
        final int additionalPuzzlesNumber = 30;
        reviewInfo.setText(getString(R.string.review_screen_text_main, additionalPuzzlesNumber));
    }

    /**
     * Starts this screen from the given activity.
     */
    static void launch(Activity activity) {
        Intent intent = new Intent(activity, ReviewActivity.class);
        activity.startActivity(intent);
    }
}
