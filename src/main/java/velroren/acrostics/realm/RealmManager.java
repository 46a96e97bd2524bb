/*
 * Builds and holds two static Realm configurations, one for the installed manifest data and one
 * for saved puzzle state. Both getters return null until initRealms has run, and the manifest
 * getter returns null until the installer's callback has fired.
 */
package velroren.acrostics.realm;

import velroren.acrostics.App;
import velroren.acrostics.realm.migration.ManifestMigration;
import velroren.acrostics.realm.modules.ManifestModule;
import velroren.acrostics.realm.modules.PuzzleStateModule;

import android.content.Context;

import com.solvodor.install.ContentInstaller;

import io.realm.RealmConfiguration;

public final class RealmManager {

    /**
     * Package-private, so other classes in this package can read or replace it without the getter.
     */
    static RealmConfiguration manifestRealm;
    private static RealmConfiguration puzzleRealm;

    public static RealmConfiguration getManifestRealm() {
        return manifestRealm;
    }

    public static void initRealms(Context context) {
        ContentInstaller.with(context).install("data", "manifest", (fileName, installState) -> {
            App.getTracker().setRealmUpdatingStatus(installState.toString());
            // Named after the file the installer passes in, so each run of the callback replaces
            // the previous configuration.
            manifestRealm = new RealmConfiguration.Builder()
                    .name(fileName)
                    .modules(new ManifestModule())
                    .schemaVersion(1L)
                    .migration(new ManifestMigration())
                    .build();
        });

        // No schema version or migration is set here, unlike the manifest configuration.
        puzzleRealm = new RealmConfiguration.Builder()
                .name("puzzle.realm")
                .modules(new PuzzleStateModule())
                .build();
    }

    public static RealmConfiguration getPuzzleRealm() {
        return puzzleRealm;
    }

}
