package velroren.acrostics.realm.migration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Paired with schemaVersion 1 in RealmManager; raising that version needs real steps here.
 */
public class ManifestMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // No migration steps for the manifest schema.
    }
}
