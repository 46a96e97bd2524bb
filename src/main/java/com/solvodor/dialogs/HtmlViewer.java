/*
 * A DialogFragment that keeps its title, URL and close-button flag in its arguments and builds an
 * AlertDialog around a WebView from them in onCreateDialog.
 */
package com.solvodor.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A dialog showing one web page (an asset page such as file:///android_asset/html/help.html, or
 * any URL) under a title. Links open inside the dialog.
 */
public class HtmlViewer extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";
    private static final String ARG_CLOSE_BUTTON = "close_button";

    /**
     * @param showCloseButton whether the dialog has a button that closes it (it can always be
     *                        closed with Back)
     */
    public static HtmlViewer newInstance(String title, String url, boolean showCloseButton) {
        // Arguments rather than fields, so the values survive the system recreating the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_CLOSE_BUTTON, showCloseButton);
        HtmlViewer viewer = new HtmlViewer();
        viewer.setArguments(args);
        return viewer;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments read as an empty bundle: no title, about:blank, and no close button.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        WebView webView = new WebView(requireContext());
        // With a WebViewClient set, links load in this WebView instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(args.getString(ARG_URL, "about:blank"));

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setView(webView);
        if (args.getBoolean(ARG_CLOSE_BUTTON)) {
            // A null listener suffices: AlertDialog dismisses itself when one of its buttons is
            // pressed.
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.create();
    }
}
