package com.pelveria.app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Display utility class
 */
public class DisplayUtils {
    /**
     * @return Screen width in pixels
     */
    public static int getScreenWidth() {
        // These are the system display metrics rather than an activity's, and width and height
        // swap when the orientation changes.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Scale a bitmap to a certain width
     *
     * @param original The bitmap to scale
     * @param newWidth The desired new width
     * @return A scaled bitmap
     */
    public static Bitmap scaleBitmapToWidth(Bitmap original, int newWidth) {
        // Height is scaled by the same factor to keep the aspect ratio, and the result is
        // truncated. For example, 400x301 scaled to width 200 gives factor 0.5 and height 150.
        float factor = (float) newWidth / (float) original.getWidth();

        int newHeight = (int) (original.getHeight() * factor);
        return Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
    }

    /**
     * @return Screen height in pixels
     */
    public static int getScreenHeight(){
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Use to determine if screen orientation is portrait or not
     */
    public static boolean isPortrait(){
        // A square screen counts as not portrait.
        return getScreenHeight() > getScreenWidth();
    }
}
