/*
 * Stores a sound flag in its own private preferences file and, on each event, reads it again and
 * plays one of the system AudioManager sound effects picked from a table by event code. Screens
 * call register once and then handleEvent per event; setSoundEnabled takes effect at the next
 * event because nothing is cached.
 */
package com.solvodor.iap;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Keeps the sound setting and plays the game's sound feedback with the platform's own sound
 * effects, so no sound files are needed. Sound is on until the player turns it off.
 */
public class IapHelper {

    private static final String PREFS = "solvodor_sound";
    private static final String KEY_SOUND = "sound_enabled";

    /**
     * Effect played for each event code: 0 erase, 1 key, 2 restart, 3 wrong grid, 4 tap on a
     * clue, 5 unused, 6 solved.
     */
    private static final int[] EFFECTS = {
            AudioManager.FX_KEYPRESS_DELETE,
            AudioManager.FX_KEY_CLICK,
            AudioManager.FX_KEYPRESS_SPACEBAR,
            AudioManager.FX_KEYPRESS_INVALID,
            AudioManager.FX_KEY_CLICK,
            AudioManager.FX_KEY_CLICK,
            AudioManager.FX_KEYPRESS_RETURN,
    };

    public boolean isSoundEnabled(Context context) {
        // Defaults to true when the key was never written.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SOUND, true);
    }

    public void setSoundEnabled(Context context, boolean enabled) {
        // apply() writes in the background, but the next read sees the new value at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SOUND, enabled).apply();
    }

    /**
     * Called by each screen once its content is set: the hardware volume keys then control the
     * stream the effects play on.
     */
    public void register(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void handleEvent(Activity activity, int code) {
        // Same as logEvent; an Activity is also a Context.
        logEvent(activity, code);
    }

    /**
     * Plays the effect for the code, only while sound is on. Unknown codes play the key click.
     */
    public void logEvent(Context context, int code) {
        if (!isSoundEnabled(context)) {
            return;
        }

        // For example code 6 plays FX_KEYPRESS_RETURN, while 7 or -1 fall outside the table and
        // play FX_KEY_CLICK.
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            // A volume of -1 plays at the music stream's volume, whatever the system's touch
            // sound setting is.
            audio.playSoundEffect(code >= 0 && code < EFFECTS.length ? EFFECTS[code] : AudioManager.FX_KEY_CLICK, -1f);
        }
    }
}
