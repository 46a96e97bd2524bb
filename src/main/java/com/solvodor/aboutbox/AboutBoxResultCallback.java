package com.solvodor.aboutbox;

/**
 * Implementations receive either a title with an image link, or an exception flagged as
 * URL-related or not.
 */
public interface AboutBoxResultCallback {

    void onSuccess(String title, String imageLink);


    void onFailure(Exception exception, boolean isUrlError);
}
