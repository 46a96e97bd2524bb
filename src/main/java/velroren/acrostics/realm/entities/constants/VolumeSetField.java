/*
 * Holds the field-name string "id" for volume-set records.
 */
package velroren.acrostics.realm.entities.constants;

public class VolumeSetField {

    public static final String id = "id";
}
