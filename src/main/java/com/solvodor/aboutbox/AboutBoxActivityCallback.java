/*
 * Declares one callback method that is handed an Activity by its caller.
 */
package com.solvodor.aboutbox;

import android.app.Activity;

public interface AboutBoxActivityCallback {
    void onActivityReady(Activity activity);
}
