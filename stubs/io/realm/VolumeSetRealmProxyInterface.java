// Stand-in for Realm written for this project: the accessors VolumeSet overrides.
package io.realm;

/**
 * Lacks setters for id and volumes, unlike Realm's generated interface.
 */
public interface VolumeSetRealmProxyInterface {
    int realmGet$id();
    String realmGet$imageName();
    String realmGet$summary();
    String realmGet$tag();
    String realmGet$title();
    RealmList realmGet$volumes();
    void realmSet$imageName(String imageName);
    void realmSet$summary(String summary);
    void realmSet$tag(String tag);
    void realmSet$title(String title);
}
