/*
 * Connects an activity's play-pen views to a PlayPenCallback: bind finds the views, fills the
 * order spinner from the callback's string array and tints the name and play button. Order choices
 * flow both ways. A user pick is saved to private SharedPreferences and sent to onOrderSelected,
 * while refreshIfReady rewrites the info text and moves the spinner to getOrderIndex without
 * firing the listener. Play clicks either call onPlayClicked or, while setNoPuzzles(true) is in
 * force, show a dialog. bind or attach must run before any other public method, since every view
 * field is null until then.
 */
package com.solvodor.playpen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class PlayPenView {

    private View playPenView;
    private AppCompatSpinner orderSpinner;
    private ImageView volumeIcon;
    private TextView volumeName;
    private ArrayAdapter<String> orderAdapter;
    private AdapterView.OnItemSelectedListener orderListener;
    private PlayPenCallback callback;
    private AppCompatButton playButton;
    private boolean noPuzzles;

    /**
     * Android M and later read the colour through Context.getColor, which applies the theme; older
     * versions fall back to Resources.getColor.
     */
    private int resolveColor(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(resId);
        } else {
            return context.getResources().getColor(resId);
        }
    }

    private void saveOrder(int order) {
        SharedPreferences prefs = playPenView.getContext().getSharedPreferences("com.solvodor.playpen.PLAYPEN_PREFS", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, here the UI thread, and its success
        // result is ignored.
        prefs.edit().putInt("ORDER_PREF", order).commit();
    }

    private void restoreOrder() {
        SharedPreferences prefs = playPenView.getContext().getSharedPreferences("com.solvodor.playpen.PLAYPEN_PREFS", Context.MODE_PRIVATE);
        // Defaults to position 0 when nothing was saved; called from bind before orderListener is
        // installed.
        orderSpinner.setSelection(prefs.getInt("ORDER_PREF", 0));
    }

    private void showNoPuzzlesDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(PlayPenResources.StringResources.no_puzzles_dialog_title)
                .setMessage(PlayPenResources.StringResources.no_puzzles_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Builds the info line from the callback's current values and then realigns the spinner. For
     * example, description "Hard" gives extraDescription ", Hard", while a null or empty
     * description gives "", so no dangling comma appears.
     */
    private void updateInfo() {
        final Context context = volumeName.getContext();
        final String description = callback.getPuzzleDescription();
        final String name = callback.getPuzzleName();
        final String subtitle = callback.getPuzzleSubtitle();
        final String extraDescription = TextUtils.isEmpty(description) ? "" : ", " + description;
        volumeName.setText(
                Html.fromHtml(context.getString(PlayPenResources.StringResources.puzzle_info_text, name, subtitle, extraDescription))
        );
        volumeIcon.setImageResource(callback.getVolumeIconRes());
        syncSpinner();
    }

    // The listener is detached so the programmatic selection is not saved or reported.
    private void syncSpinner() {
        orderSpinner.setOnItemSelectedListener(null);
        // The false argument selects the entry without animation.
        orderSpinner.setSelection(callback.getOrderIndex(), false);
        orderSpinner.setOnItemSelectedListener(orderListener);
    }

    public void refreshIfReady() {
        // When the puzzle is not ready, nothing changes and the spinner keeps whatever selection
        // it has.
        if (callback.isPuzzleReady()) {
            updateInfo();
        }
    }

    public void setBackground(int resId) {
        playPenView.setBackgroundResource(resId);
    }

    public void attach(final Activity activity) {
        // Throws ClassCastException if the activity does not implement PlayPenCallback.
        bind(activity, (PlayPenCallback) activity);
    }

    /**
     * Must be called after the activity's content view holds these ids; a missing view causes a
     * NullPointerException or ClassCastException further down.
     */
    public void bind(final Activity activity, final PlayPenCallback callback) {
        this.callback = callback;
        playPenView = activity.findViewById(PlayPenResources.IdResources.play_pen_view);
        orderSpinner = activity.findViewById(PlayPenResources.IdResources.play_pen_order_button);
        volumeIcon = activity.findViewById(PlayPenResources.IdResources.iv_volume_icon);
        orderAdapter = new ArrayAdapter<>(activity, PlayPenResources.LayoutResources.item_play_order_title_selected);
        // Options come from the callback's string-array resource; spinner positions map to indexes
        // in that array.
        orderAdapter.addAll(activity.getResources().getStringArray(callback.getOrderOptionsRes()));
        orderAdapter.setDropDownViewResource(PlayPenResources.LayoutResources.item_play_order_title);
        orderSpinner.setAdapter(orderAdapter);
        restoreOrder();
        orderListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                saveOrder(pos);
                callback.onOrderSelected(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
        orderSpinner.setOnItemSelectedListener(orderListener);

        volumeName = activity.findViewById(PlayPenResources.IdResources.puzzle_volume_name);
        volumeName.setTextColor(resolveColor(activity, callback.getVolumeTextColorRes()));

        playButton = activity.findViewById(PlayPenResources.IdResources.play_pen_button);
        // The button background must be a LayerDrawable holding a layer with id
        // play_button_background. getCurrent picks the active child of a state drawable, and
        // SRC_IN recolours it while keeping its alpha shape.
        LayerDrawable btnDrawable = (LayerDrawable) playButton.getBackground();
        btnDrawable.findDrawableByLayerId(PlayPenResources.IdResources.play_button_background)
                .getCurrent()
                .setColorFilter(resolveColor(activity, callback.getPlayButtonColorRes()), PorterDuff.Mode.SRC_IN);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at click time, so setNoPuzzles takes effect even after bind.
                if (PlayPenView.this.noPuzzles) {
                    showNoPuzzlesDialog(activity);
                } else {
                    PlayPenView.this.callback.onPlayClicked();
                }
            }
        });
    }

    public void setNoPuzzles(boolean noPuzzles) {
        this.noPuzzles = noPuzzles;
    }

    public void setPlayButtonTextColor(int colorRes) {
        playButton.setTextColor(resolveColor(playButton.getContext(), colorRes));
    }

    /**
     * Replaces the entries in place on the same adapter. It throws NullPointerException if called
     * before bind, because orderAdapter is null until then.
     */
    public void setOrderOptions(int optionsRes) {
        orderAdapter.clear();
        orderAdapter.addAll(orderAdapter.getContext().getResources().getStringArray(optionsRes));
        orderAdapter.notifyDataSetChanged();
    }
}
