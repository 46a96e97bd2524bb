// Stand-in for Realm written for this project: the accessors VolumeState overrides.
package io.realm;

public interface ay {
    boolean realmGet$purchased();
    int realmGet$volumeId();
    void realmSet$purchased(boolean purchased);
}
