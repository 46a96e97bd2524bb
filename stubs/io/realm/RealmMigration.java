// Stand-in for Realm written for this project: the migration hook a configuration carries.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
