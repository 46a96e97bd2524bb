/*
 * Fills the about screen from the shared AboutBoxInfo in onCreate and gives each row a click
 * handler. Page rows go to AboutBoxInfo.openWebsite, link and store rows build view intents for
 * AboutBoxActions.start, and the contact and share rows call AboutBoxActions and Invite; each path
 * ends in AboutBoxActions.success or failure. Store rows pass a store-app URI first and a web URL
 * second, so the web page opens only when no app takes the first.
 */
package com.solvodor.aboutbox.activity;

import velroren.acrostics.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodor.aboutbox.AboutBoxInfo;
import com.solvodor.aboutbox.actions.AboutBoxActions;
import com.solvodor.aboutbox.actions.Invite;

/**
 * The about screen: the app's name, icon, version and company, then one row per item. Every
 * outcome goes to AboutBoxInfo.onResultCallback.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * Read inside the click handlers at click time, so AboutBoxInfo changes made after onCreate
     * still reach them.
     */
    private AboutBoxInfo info;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egab_activity_about);
        info = AboutBoxInfo.getInstance();

        setSupportActionBar(findViewById(R.id.egab_toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // An empty or null helpBoxTitle falls back to the default title string.
            actionBar.setTitle(TextUtils.isEmpty(info.helpBoxTitle)
                    ? getString(R.string.egab_about_screen_title) : info.helpBoxTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (info.appIcon != 0) {
            ((ImageView) findViewById(R.id.egab_icon)).setImageResource(info.appIcon);
        }
        ((TextView) findViewById(R.id.egab_name)).setText(info.appName);
        ((TextView) findViewById(R.id.egab_version)).setText(getString(R.string.egab_version, info.appVersion));
        ((TextView) findViewById(R.id.egab_company)).setText(info.companyName);
        ((TextView) findViewById(R.id.egab_web)).setText(getString(R.string.egab_web_label, info.websiteDisplayName));

        page(R.id.egab_help, R.string.egab_guide, info.helpFileUrl);
        page(R.id.egab_terms, R.string.egab_terms_of_use, info.termsOfUseFileUrl);
        page(R.id.egab_privacy, R.string.egab_privacy_policy, info.privacyPolicyFileUrl);
        page(R.id.egab_acknowledgements, R.string.egab_acknowledgements, info.acknowledgmentsFileUrl);
        findViewById(R.id.egab_contact).setOnClickListener(v -> AboutBoxActions.contactSupport(this));
        findViewById(R.id.egab_review).setOnClickListener(v -> openReview());
        findViewById(R.id.egab_share).setOnClickListener(v -> Invite.share(this));
        findViewById(R.id.egab_other_apps).setOnClickListener(v -> openOtherApps());
        view(R.id.egab_web, info.websiteAddress);
        view(R.id.egab_facebook, "https://www.facebook.com/" + info.facebookPageName);
        view(R.id.egab_twitter, "https://twitter.com/" + info.twitterUserName);
    }

    /**
     * The row shows the page through AboutBoxInfo.openWebsite.
     */
    private void page(int rowId, int titleId, String url) {
        findViewById(rowId).setOnClickListener(v -> {
            String title = getString(titleId);
            try {
                // Any RuntimeException from the callback, including one from an unset openWebsite,
                // goes to the failure path with its toast; otherwise the url is the success
                // message.
                info.openWebsite.onDialogAction(this, title, url);
                AboutBoxActions.success(title, url);
            } catch (RuntimeException e) {
                AboutBoxActions.failure(this, title, e);
            }
        });
    }

    /**
     * The row opens the address in whatever app views it; the row's text is the reported title.
     */
    private void view(int rowId, String url) {
        // The reported title comes from the clicked view's current text, so the row has to be a
        // TextView.
        findViewById(rowId).setOnClickListener(v ->
                AboutBoxActions.start(this, ((TextView) v).getText().toString(), intent(url)));
    }

    private void openReview() {
        String id = packageName();
        boolean google = info.appStoreType != AboutBoxInfo.StoreType.AMAZON;
        AboutBoxActions.start(this, getString(R.string.egab_leave_review),
                intent((google ? "market://details?id=" : "amzn://apps/android?p=") + id),
                intent((google ? "https://play.google.com/store/apps/details?id="
                        : "https://www.amazon.com/gp/mas/dl/android?p=") + id));
    }

    /**
     * Google lists the company's apps; Amazon lists every app of this app's developer.
     */
    private void openOtherApps() {
        String title = getString(R.string.egab_try_other_apps);
        if (info.appStoreType == AboutBoxInfo.StoreType.AMAZON) {
            // Both Amazon URIs share this query, so the app link and its web fallback ask for the
            // same list.
            String query = "?showAll=1&p=" + packageName();
            AboutBoxActions.start(this, title, intent("amzn://apps/android" + query),
                    intent("https://www.amazon.com/gp/mas/dl/android" + query));
        } else {
            // Uri.encode escapes the company name, so a name with a space, such as A B, becomes
            // pub:A%20B.
            String query = "?q=pub:" + Uri.encode(info.companyName);
            AboutBoxActions.start(this, title, intent("market://search" + query),
                    intent("https://play.google.com/store/search" + query));
        }
    }

    private String packageName() {
        // A set appPackageName points store links at that package instead of the running one.
        return info.appPackageName != null ? info.appPackageName : getPackageName();
    }

    private static Intent intent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen and returns to whatever started it, instead of navigating to a
        // declared parent.
        finish();
        return true;
    }
}
