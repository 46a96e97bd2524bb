/*
 * Builds a keyboard from the keyboard XML layout, scales its key heights by heightScale and
 * attaches it to a KeyboardViewCustom. Each key press code is then passed on to one
 * KeyPressListener. A static helper slides any view in or out of sight and changes its visibility
 * when the slide ends.
 */
package velroren.acrostics.keyboard;

import velroren.acrostics.R;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {

    /**
     * Null until setListener is called, and onKey calls it directly, so a listener must be set
     * before the first key press.
     */
    private KeyPressListener listener;

    public KeyboardActionHandler(Context context, KeyboardViewCustom keyboardViewCustom, double heightScale) {

        ScaledKeyboard keyboard = new ScaledKeyboard(context, R.xml.keyboard);
        // The keys are scaled before the keyboard is handed to the view, so the view receives the
        // scaled key sizes.
        keyboard.scale(heightScale);

        keyboardViewCustom.setKeyboard(keyboard);
        // With preview off, pressing a key shows no enlarged popup above it.
        keyboardViewCustom.setPreviewEnabled(false);
        keyboardViewCustom.setOnKeyboardActionListener(this);
    }

    public static void animateVisibility(final View view) {
        final boolean visible = view.getVisibility() == View.VISIBLE;
        // A visible view slides down from 0 by its own height and then becomes GONE; a hidden one
        // slides up from its height to 0. For a height of 300, visible gives 0 to 300.
        float startY = visible ? 0 : view.getHeight();
        float endY = visible ? view.getHeight() : 0;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, startY, endY);
        translateAnimation.setDuration(200);
        translateAnimation.setFillBefore(true);
        view.startAnimation(translateAnimation);
        // The view is made visible at once, so a hidden view can be seen while it slides in.
        view.setVisibility(View.VISIBLE);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visible ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onKey(final int primaryCode, final int[] keyCodes) {
        // Only the primary code is forwarded; the alternative codes in keyCodes are dropped.
        listener.onKeyPressed(primaryCode);
    }

    /**
     * Press, release, text and swipe events are received but do nothing.
     */
    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    public void setListener(KeyPressListener listener) {
        this.listener = listener;
    }

    public interface KeyPressListener {
        void onKeyPressed(int primaryCode);
    }
}
