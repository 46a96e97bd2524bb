// Stand-in for Realm written for this project: names the file a store is kept in.
package io.realm;

public class RealmConfiguration {

    final String name;
    /**
     * Schema version and migration are only kept: opening a store never runs the migration, unlike
     * Realm, which migrates a file with an older schema version.
     */
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Modules only mark classes for the real library's code generator; every entity is stored here. */
        public Builder modules(Object... modules) {
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
