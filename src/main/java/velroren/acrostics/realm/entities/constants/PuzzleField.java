/*
 * Holds the field-name string "id" for puzzle records.
 */
package velroren.acrostics.realm.entities.constants;

public class PuzzleField {
    public static final String id = "id";
}
