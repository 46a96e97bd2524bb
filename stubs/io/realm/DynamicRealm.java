// Stand-in for Realm written for this project: only a type for RealmMigration; the stand-in never migrates.
package io.realm;

public class DynamicRealm {
    DynamicRealm() {
    }
}
