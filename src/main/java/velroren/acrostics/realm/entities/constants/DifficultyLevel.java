/*
 * Integer difficulty codes, rising from 0 for none to 3 for hard.
 */
package velroren.acrostics.realm.entities.constants;

public class DifficultyLevel {

    public static final int NONE        = 0;
    public static final int EASY        = 1;
    public static final int MEDIUM      = 2;
    public static final int HARD        = 3;
}
