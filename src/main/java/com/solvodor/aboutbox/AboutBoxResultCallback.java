package com.solvodor.aboutbox;

/**
 * Implementations receive either a title with a message, or an exception flagged as
 * URL-related or not.
 */
public interface AboutBoxResultCallback {

    void onSuccess(String title, String message);


    void onFailure(Exception exception, boolean isUrlError);
}
