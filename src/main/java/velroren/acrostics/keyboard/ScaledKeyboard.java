package velroren.acrostics.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

public class ScaledKeyboard extends Keyboard {

    public ScaledKeyboard(Context t, int xmlLayoutResId) {
        super(t, xmlLayoutResId);
    }

    /**
     * Scales each key's height and row position by p; the last key's height becomes the keyboard
     * key height.
     */
    public void scale(double p) {
        int keyBase = 0;
        for (Key k : getKeys()) {
            k.height *= p;
            k.y *= p;
            keyBase = k.height;
        }

        setKeyHeight(keyBase);
        getNearestKeys(0, 0);
    }

    @Override
    public int getHeight() {
        return 3 * getKeyHeight();
    }
}
