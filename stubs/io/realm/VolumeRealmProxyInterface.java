// Stand-in for Realm written for this project: the accessors Volume overrides.
package io.realm;

/**
 * Has no setters for id or puzzles, unlike Realm's generated interface, which pairs a getter and
 * setter for every field.
 */
public interface VolumeRealmProxyInterface {
    boolean realmGet$hasDifficulty();
    boolean realmGet$hasTitles();
    String realmGet$iapKey();
    int realmGet$id();
    String realmGet$imageName();
    RealmList realmGet$puzzles();
    String realmGet$summary();
    String realmGet$title();
    void realmSet$hasDifficulty(boolean hasDifficulty);
    void realmSet$hasTitles(boolean hasTitles);
    void realmSet$iapKey(String iapKey);
    void realmSet$imageName(String imageName);
    void realmSet$summary(String summary);
    void realmSet$title(String title);
}
