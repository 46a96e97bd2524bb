package velroren.acrostics.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

public class ScaledKeyboard extends Keyboard {

    public ScaledKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    /**
     * Scales each key's height and row position by factor; the last key's height becomes the
     * keyboard key height.
     */
    public void scale(double factor) {
        int keyHeight = 0;
        for (Key k : getKeys()) {
            k.height *= factor;
            k.y *= factor;
            keyHeight = k.height;
        }

        setKeyHeight(keyHeight);
        getNearestKeys(0, 0);
    }

    @Override
    public int getHeight() {
        return 3 * getKeyHeight();
    }
}
