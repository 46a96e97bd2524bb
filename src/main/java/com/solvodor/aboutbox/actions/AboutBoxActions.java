/*
 * Builds the support email and runs about items through start, which tries intents in turn and
 * routes the outcome to AboutBoxInfo.onResultCallback through success or failure; failure also
 * shows a toast naming the item.
 */
package com.solvodor.aboutbox.actions;

import velroren.acrostics.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solvodor.aboutbox.AboutBoxInfo;
import com.solvodor.aboutbox.AboutBoxResultCallback;

/**
 * Contact support, plus the start-and-report helpers every about box item uses.
 */
public final class AboutBoxActions {

    private AboutBoxActions() {
    }

    /**
     * Opens an email to the support address with the question subject.
     */
    public static void contactSupport(Activity activity) {
        AboutBoxInfo info = AboutBoxInfo.getInstance();
        // SENDTO with a mailto URI limits the choice to email apps; the address is also given as
        // EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + info.supportEmail));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{info.supportEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, info.supportQuestionSubject);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.egab_email_body_prompt));
        start(activity, activity.getString(R.string.egab_contact_support), intent);
    }

    /**
     * Starts the first of the intents some app accepts and reports it as a success (the title and
     * the intent's data, else its action). If none is accepted, the failure is reported and a
     * toast says so.
     */
    public static boolean start(Activity activity, String title, Intent... intents) {
        // Only the last exception is kept; with no intents at all it stays null, and failure
        // receives null.
        RuntimeException failure = null;
        for (Intent intent : intents) {
            // Other runtime exceptions are not caught here and reach the caller, skipping both
            // reports.
            try {
                activity.startActivity(intent);
                // A chooser has no data, so it is reported by its action, Intent.ACTION_CHOOSER; a
                // view intent is reported by its URI.
                success(title, intent.getData() != null ? intent.getDataString() : intent.getAction());
                return true;
            } catch (ActivityNotFoundException | SecurityException e) {
                failure = e;
            }
        }
        failure(activity, title, failure);
        return false;
    }

    public static void success(String title, String message) {
        AboutBoxResultCallback callback = AboutBoxInfo.getInstance().onResultCallback;
        if (callback != null) {
            callback.onSuccess(title, message);
        }
    }

    public static void failure(Activity activity, String title, Exception e) {
        // The toast is shown even when no callback is set.
        Toast.makeText(activity, activity.getString(R.string.egab_can_not_open, title), Toast.LENGTH_SHORT).show();
        AboutBoxResultCallback callback = AboutBoxInfo.getInstance().onResultCallback;
        if (callback != null) {
            // urlError is always false from this path.
            callback.onFailure(e, false);
        }
    }
}
