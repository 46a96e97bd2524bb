/*
 * Empty class carrying Realm's RealmModule annotation, which declares a schema module.
 */
package velroren.acrostics.realm.modules;

import io.realm.annotations.RealmModule;

@RealmModule
public class ManifestModule {
}
