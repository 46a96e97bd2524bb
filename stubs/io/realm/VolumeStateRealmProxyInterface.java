// Stand-in for Realm written for this project: the accessors VolumeState overrides.
package io.realm;

/**
 * Lacks a setter for volumeId.
 */
public interface VolumeStateRealmProxyInterface {
    boolean realmGet$purchased();
    int realmGet$volumeId();
    void realmSet$purchased(boolean purchased);
}
