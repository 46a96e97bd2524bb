/*
 * Holds the field-name strings "id" and "iapKey" for volume records.
 */
package velroren.acrostics.realm.entities.constants;

public class VolumeField {

    public static final String id = "id";
    public static final String iapKey = "iapKey";
}
