package com.solvodor.aboutbox;

/**
 * Receives the activity along with a page's title and address.
 */
public interface AboutBoxDialogCallback {
    void onDialogAction(android.support.v7.app.AppCompatActivity activity, String title, String url);
}
