// Stand-in for Realm written for this project: the accessors PuzzleState overrides.
package io.realm;

import java.util.Date;

/**
 * Lacks the realmSet$moves and realmSet$puzzleId Realm would generate.
 */
public interface PuzzleStateRealmProxyInterface {
    boolean realmGet$completed();
    boolean realmGet$fastTime();
    int realmGet$hintsTaken();
    Date realmGet$lastModified();
    RealmList realmGet$moves();
    int realmGet$puzzleId();
    long realmGet$secondsTaken();
    int realmGet$volumeId();
    void realmSet$completed(boolean completed);
    void realmSet$fastTime(boolean fastTime);
    void realmSet$hintsTaken(int hintsTaken);
    void realmSet$lastModified(Date lastModified);
    void realmSet$secondsTaken(long secondsTaken);
    void realmSet$volumeId(int volumeId);
}
