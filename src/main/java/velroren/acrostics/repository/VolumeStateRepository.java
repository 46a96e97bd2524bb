/*
 * Records owned volumes as VolumeState rows in the given Realm; isPurchased is true when any row
 * carries that volumeId. purchaseVolume adds a row in its own synchronous transaction without
 * looking for an existing one, so callers test isPurchased first, as the migration does.
 * purchaseVolumeAsync adds the row in a background transaction and only logs an error.
 */
package velroren.acrostics.repository;

import velroren.acrostics.realm.entities.VolumeState;

import android.util.Log;

import io.realm.Realm;

public class VolumeStateRepository {

    private final Realm realm;

    public VolumeStateRepository(Realm realm) {
        this.realm = realm;
    }

    public void purchaseVolume(int id) {
        realm.beginTransaction();
        VolumeState volumeState = new VolumeState();
        volumeState.purchase(id);
        realm.copyToRealm(volumeState);
        realm.commitTransaction();
    }

    public void purchaseVolumeAsync(int id, Realm.Transaction.OnSuccess callback) {
        realm.executeTransactionAsync(background -> {
            VolumeState volumeState = new VolumeState();
            volumeState.purchase(id);
            background.copyToRealm(volumeState);
        },
        callback, error -> Log.d(VolumeStateRepository.class.getSimpleName(), "purchaseAsync " + error.getMessage()));
    }

    public boolean isPurchased(int id) {
        VolumeState state = realm.where(VolumeState.class).equalTo("volumeId", id).findFirst();

        return state != null;
    }

}
