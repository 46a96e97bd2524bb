package com.pelveria.app.util;

import android.content.SharedPreferences;

/**
 * A preference
 *
 * @param <T> The type of the preference value.
 */
public class Preference<T> {

    /**
     * Every instance copies this reference in its constructor. Calling setDefaultPreferences later
     * does not move existing instances to the new file.
     */
    private static SharedPreferences defaultPrefs;
    private Class type;
    private SharedPreferences prefs;

    private T value;
    private T defaultValue;

    private String key;
    private boolean loaded = false;
    /**
     * A single static lock serializes get and set across every Preference instance.
     */
    private static final Object lock = new Object();

    /**
     * Construct a preference.
     *
     * @param key          The preference key value
     * @param defaultValue The default value if it does not already exist in shared prefs
     */
    public Preference(String key, T defaultValue, Class type) {
        this(key, null, defaultValue, type);
    }

    /**
     * Construct a preference.
     *
     * @param key          The preference key name
     * @param value        The preference value.
     * @param defaultValue The default value if it does not already exist in shared prefs
     */
    public Preference(String key, T value, T defaultValue, Class type) {
        this.prefs = defaultPrefs;
        this.key = key;
        this.type = type;
        // A non-null initial value counts as already loaded, so get returns it without reading
        // storage until set is called.
        this.loaded = value != null;
        this.value = value;
        this.defaultValue = defaultValue;
    }

    public static void setDefaultPreferences(SharedPreferences prefs) {
        Preference.defaultPrefs = prefs;
    }

    @SuppressWarnings("unchecked")
    private T readValue() {
        // This compares exact classes. Any other type reads as null, and get then caches that
        // null. A null default for a numeric or Boolean type throws NullPointerException when it
        // is unboxed.
        if (type == String.class) {
            return (T) prefs.getString(key, (String) defaultValue);
        } else if (type == Integer.class) {
            return (T) (Integer) prefs.getInt(key, (Integer) defaultValue);
        } else if (type == Float.class) {
            return (T) (Float) prefs.getFloat(key, (Float) defaultValue);
        } else if (type == Long.class) {
            return (T) (Long) prefs.getLong(key, (Long) defaultValue);
        } else if (type == Boolean.class) {
            return (T) (Boolean) prefs.getBoolean(key, (Boolean) defaultValue);
        }

        return null;
    }

    private void writeValue(T value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The branch is chosen from the runtime value, not from type. A null or unsupported value
        // stores nothing, but it still replaces the cached value.
        if (value instanceof String) {
            prefsEditor.putString(key, ((String) value));
        } else if (value instanceof Integer) {
            prefsEditor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            prefsEditor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            prefsEditor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            prefsEditor.putBoolean(key, (Boolean) value);
        }
        // apply updates the in-memory SharedPreferences at once and writes to disk asynchronously.
        prefsEditor.apply();
    }

    public T get() {
        T toReturn;
        synchronized (lock) {
            // Storage is read at most once per instance. After that, changes made to the file by
            // other means are not seen.
            if (!loaded) {
                value = readValue();
                loaded = true;
            }
            toReturn = value;
        }

        return toReturn;
    }

    public void set(T value) {
        synchronized (lock) {
            this.loaded = true;
            this.value = value;
            writeValue(value);
        }
    }
}
