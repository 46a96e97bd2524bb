/*
 * Builds a plain-text send intent from AboutBoxInfo's sharing subject and message, wraps it in a
 * chooser titled with the share string, and hands it to AboutBoxActions.start, which reports the
 * chooser's action as the success message.
 */
package com.solvodor.aboutbox.actions;

import velroren.acrostics.R;

import android.app.Activity;
import android.content.Intent;

import com.solvodor.aboutbox.AboutBoxInfo;

/**
 * Invite: shares the sharing message through the app the user picks.
 */
public final class Invite {

    private Invite() {
    }

    public static void share(Activity activity) {
        AboutBoxInfo info = AboutBoxInfo.getInstance();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.sharingSubject);
        send.putExtra(Intent.EXTRA_TEXT, info.sharingMessage);
        String title = activity.getString(R.string.egab_share);
        AboutBoxActions.start(activity, title, Intent.createChooser(send, title));
    }
}
