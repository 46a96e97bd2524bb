/*
 * Holds the field-name string "volumeId" for volume-state records.
 */
package velroren.acrostics.realm.entities.constants;

public class VolumeStateField {

    public static final String volumeId = "volumeId";
}
