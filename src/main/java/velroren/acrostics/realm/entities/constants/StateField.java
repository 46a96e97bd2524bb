/*
 * String constants naming state fields: puzzle and volume ids, index, completion flag, time taken
 * and fast time.
 */
package velroren.acrostics.realm.entities.constants;

public class StateField {
    public static final String puzzleId = "puzzleId";
    public static final String volumeId = "volumeId";
    public static final String index = "index";
    public static final String completed = "completed";
    public static final String timeTaken = "timeTaken";
    public static final String fastTime = "fastTime";
}
