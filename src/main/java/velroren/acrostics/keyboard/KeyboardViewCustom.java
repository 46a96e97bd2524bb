/*
 * Draws every key of the attached keyboard itself instead of using the default key drawing. The
 * background is a selector drawable matched to the key's state. A key without a label gets its
 * icon scaled into the key; a key with a label gets the centered label and, when it has popup
 * characters, the first one as a small gray hint near its top right. The drawables are loaded once
 * in the constructor and reused on every draw.
 */
package velroren.acrostics.keyboard;

import velroren.acrostics.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

public class KeyboardViewCustom extends KeyboardView {

    Drawable keyBackground;
    Drawable undoBackground;
    Drawable undoIcon;
    Drawable backspaceIcon;

    /**
     * Centered alignment lets the label's x be the key's horizontal middle; size and color are
     * reset for each key.
     */
    Paint textPaint;
    Paint popupPaint;

    public KeyboardViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadDrawables();

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);

        popupPaint = new Paint();
        popupPaint.setColor(Color.GRAY);
    }

    private void loadDrawables() {
        undoBackground = ContextCompat.getDrawable(getContext(), R.drawable.keyboard_key_undo_back_background_selector);
        keyBackground = ContextCompat.getDrawable(getContext(), R.drawable.keyboard_key_background_selector);
        undoIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_undo);
        backspaceIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_backspace);
    }

    private void drawKey(Canvas canvas, Keyboard.Key key, Drawable d) {

        // Passing the key's state lets the selector pick its pressed or normal image before it is
        // stretched over the key's bounds.
        d.setState(key.getCurrentDrawableState());
        d.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        d.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {

        for (Keyboard.Key k : getKeyboard().getKeys()) {

            // Key codes 32 and Keyboard.KEYCODE_DELETE share the undo background; the icon is
            // reassigned on every draw.
            if (k.codes[0] == 32 || k.codes[0] == Keyboard.KEYCODE_DELETE) {

                drawKey(canvas, k, undoBackground);

                k.icon = k.codes[0] == 32 ? undoIcon : backspaceIcon;

            } else drawKey(canvas, k, keyBackground);

            // Label text is half the key height, so a 120 px key gets 60 px text.
            textPaint.setTextSize(k.height / 2f);

            // Pressed keys get white text, all others black.
            textPaint.setColor(k.pressed ? Color.WHITE : Color.BLACK);

            // A key with no label must carry an icon, since the icon is drawn without a null
            // check.
            if (k.label == null) {

                Drawable icon = k.icon;

                // scale the icon to half the key height, keep its aspect ratio and center it in the key
                int iw = icon.getIntrinsicWidth();
                int ih = icon.getIntrinsicHeight();
                int bottom = k.y + k.height / 2;
                // Worked example: a 48 by 48 icon in a key 120 high gives k.height / 2 = 60, 48 /
                // 60 = 0.8, and bw = 48 / 0.8 = 60. dy = (120 - 60) / 2 = 30, so the icon spans
                // from y + 30 to y + 90.
                int bw = (int) (iw / ((float) ih / (k.height / 2)));

                int right = k.x + bw;
                int dx = (k.width - bw) / 2;
                int dy = (k.height - k.height / 2) / 2;

                icon.setBounds(k.x + dx, k.y + dy, right + dx, bottom + dy);
                icon.draw(canvas);

            } else {
                if (k.popupCharacters != null) {

                    // The hint text is about a third of the key height, around 36 px for a 120 px
                    // key.
                    popupPaint.setTextSize(k.height / 3.3f);

                    char popupChar = k.popupCharacters.charAt(0);

                    // The hint sits 70% across and 35% down the key, in the upper right area.
                    int x = k.x + (int) (k.width * .7f);
                    int y = k.y + (int) (k.height * .35);

                    canvas.drawText(String.valueOf(popupChar), x, y, popupPaint);
                }

                int x = k.x + k.width / 2;

                // The label baseline is at 70% of the key height, which roughly centers the text
                // vertically.
                int y = k.y + (int) (k.height * .7);

                canvas.drawText(k.label.toString(), x, y, textPaint);
            }
        }
    }
}
