/*
 * Records whether a volume has been bought, keyed by volume id.
 */
package velroren.acrostics.realm.entities;

import io.realm.RealmObject;
import io.realm.VolumeStateRealmProxyInterface;

public class VolumeState extends RealmObject implements VolumeStateRealmProxyInterface {

    private int volumeId;
    private boolean purchased;

    public VolumeState() {
        // An explicit false, the same as the field's default for a new object.
        realmSet$purchased(false);
    }

    public int getVolumeId() {
        return realmGet$volumeId();
    }

    public boolean isPurchased() {
        return realmGet$purchased();
    }

    /**
     * Sets the id and the flag together; apart from realmSet$purchased, no method here clears the
     * flag.
     */
    public void purchase(int volumeId) {
        realmSet$volumeId(volumeId);
        realmSet$purchased(true);
    }

    @Override
    public boolean realmGet$purchased() {
        return purchased;
    }

    @Override
    public int realmGet$volumeId() {
        return volumeId;
    }

    @Override
    public void realmSet$purchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void realmSet$volumeId(int volumeId) {
        this.volumeId = volumeId;
    }
}
