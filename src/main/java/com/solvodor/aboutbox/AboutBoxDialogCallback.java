package com.solvodor.aboutbox;

/**
 * Receives the dialog object along with a title and message.
 */
public interface AboutBoxDialogCallback {
    void onDialogAction(android.support.v7.app.AppCompatActivity alertDialog, String title, String message);
}
