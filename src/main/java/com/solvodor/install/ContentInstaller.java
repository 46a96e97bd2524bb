/*
 * Copies one asset, found by name prefix in an assets folder, into the app's files dir and records
 * the app's version code per file name in private preferences. install picks INSTALLED, UPDATED or
 * NONE from the file's existence and that recorded code, copies when needed, and always ends by
 * calling the callback on the calling thread, with FAILED if anything threw.
 */
package com.solvodor.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs bundled content from the assets into the files dir: on the first start and again
 * whenever the app's version code changes.
 */
public final class ContentInstaller {

    /**
     * Receives the installed file's name (relative to the files dir) and what was done.
     */
    public interface Callback {
        void onInstalled(String fileName, InstallState state);
    }

    private static final String PREFS = "solvodor_install";

    /**
     * Used for assets, the files dir, preferences and package info; each with() call makes a new
     * instance.
     */
    private final Context context;

    private ContentInstaller(Context context) {
        this.context = context;
    }

    public static ContentInstaller with(Context context) {
        return new ContentInstaller(context);
    }

    /**
     * Copies the file under assets/folder whose name starts with prefix when it is missing from
     * the files dir or was installed by another version, then calls back at once, on this thread.
     */
    public void install(String folder, String prefix, Callback callback) {
        // Starts as the prefix so the callback still gets a name when findAsset fails.
        String fileName = prefix;
        InstallState state;
        try {
            fileName = findAsset(folder, prefix);
            File target = new File(context.getFilesDir(), fileName);
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Keyed by the full asset name, so an asset renamed within the same prefix gets a
            // record of its own.
            String key = "version_" + fileName;
            int version = versionCode();

            if (!target.exists()) {
                state = InstallState.INSTALLED;
            } else if (prefs.getInt(key, -1) != version) {
                state = InstallState.UPDATED;
            } else {
                state = InstallState.NONE;
            }

            if (state != InstallState.NONE) {
                copy(folder + "/" + fileName, target);
                // Recorded only after copy returns, so a failed copy keeps the old record and the
                // copy is tried again next time.
                prefs.edit().putInt(key, version).apply();
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            Log.e("Install", "installing " + folder + "/" + prefix + " failed", e);
            state = InstallState.FAILED;
        }

        callback.onInstalled(fileName, state);
    }

    private String findAsset(String folder, String prefix) throws IOException {
        // The first listed name starting with prefix wins; only the folder's direct entries are
        // checked.
        String[] names = context.getAssets().list(folder);
        if (names != null) {
            for (String name : names) {
                if (name.startsWith(prefix)) {
                    return name;
                }
            }
        }
        throw new IOException("no asset " + folder + "/" + prefix + "*");
    }

    @SuppressWarnings("deprecation")
    private int versionCode() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    /**
     * Writes to a temporary file first, so a failed copy never leaves a partial file in place.
     */
    private void copy(String assetPath, File target) throws IOException {
        File temp = new File(target.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        // Any existing target is deleted before the rename; if either step fails the temp file is
        // removed and the IOException makes install report FAILED.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot replace " + target);
        }
    }
}
