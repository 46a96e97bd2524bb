/*
 * Builds and immediately shows alert dialogs for an Activity, offers a confirm shortcut that
 * supplies the platform OK and Cancel labels, and tests whether the device screen is in a large
 * size class.
 */
package com.pelveria.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class DialogUtils {

    public static AlertDialog buildTwoButtonDialog(Activity context,
                                                   String message,
                                                   String positiveButton,
                                                   DialogInterface.OnClickListener onPositive,
                                                   String negativeButton,
                                                   DialogInterface.OnClickListener onNegative) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveButton, onPositive);

        // The negative button is added only when its label is non-empty and a listener is given;
        // otherwise the dialog has just the positive button.
        if (!TextUtils.isEmpty(negativeButton) && onNegative != null) {
            builder.setNegativeButton(negativeButton, onNegative);
        }

        return builder.show();
    }

    public static void showConfirmDialog(final Activity context, String message, DialogInterface.OnClickListener yesClick) {
        DialogUtils.buildTwoButtonDialog(
                context,
                message,
                context.getString(android.R.string.ok),
                yesClick,
                context.getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public static boolean isLargeScreen(Context context){
        // Masks the size bits out of screenLayout and compares them: NORMAL (2) is below LARGE (3)
        // and returns false, while LARGE and XLARGE (4) return true.
        return ((Configuration.SCREENLAYOUT_SIZE_MASK & context.getResources().getConfiguration().screenLayout) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

}
