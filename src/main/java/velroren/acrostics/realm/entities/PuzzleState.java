/*
 * Records progress on one puzzle: its puzzle and volume ids, seconds taken, hints taken,
 * completion and fast-time flags, time of last change and the list of moves made. Moves are
 * appended through addMoves, and hints are counted through incrementHintsTaken. equals and
 * hashCode agree on a subset of the fields, so two states for the same puzzle with the same counts
 * match even when their moves differ.
 */
package velroren.acrostics.realm.entities;

import io.realm.PuzzleStateRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class PuzzleState extends RealmObject implements PuzzleStateRealmProxyInterface {

    private int puzzleId;
    private int volumeId;
    private long secondsTaken;
    private int hintsTaken;
    private boolean completed;
    private Date lastModified;
    private RealmList<PuzzleMove> moves;
    private boolean fastTime;

    public PuzzleState() {
    }

    /**
     * Appends to the stored moves list, so that list must be non-null before the first call.
     */
    public void addMoves(PuzzleMove move) {
        getMoves().add(move);
    }

    /**
     * Compares completion, seconds, hints, puzzle id and the number of moves, with a null list
     * counted as 0 moves. The volume id, last-modified time, fast-time flag and the contents of
     * the moves are ignored, so a 3-move state equals another 3-move state with different letters
     * when the other fields agree.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        if (obj instanceof PuzzleState) {
            PuzzleState that = (PuzzleState) obj;
            return
                    that.realmGet$completed() == realmGet$completed() &&
                            that.realmGet$secondsTaken() == realmGet$secondsTaken() &&
                            (that.realmGet$moves() == null ? 0 : that.realmGet$moves().size())
                                    == (realmGet$moves() == null ? 0 : realmGet$moves().size()) &&
                            that.realmGet$hintsTaken() == realmGet$hintsTaken() &&
                            that.realmGet$puzzleId() == realmGet$puzzleId();
        }
        return false;
    }

    public int getHintsTaken() {
        return realmGet$hintsTaken();
    }

    public Date getLastModified() {
        return realmGet$lastModified();
    }

    /**
     * Returns the stored list, or null if none was set; addMoves goes through this getter.
     */
    public RealmList<PuzzleMove> getMoves() {
        return realmGet$moves();
    }

    public int getPuzzleId() {
        return realmGet$puzzleId();
    }

    public long getSecondsTaken() {
        return realmGet$secondsTaken();
    }

    public int getVolumeId() {
        return realmGet$volumeId();
    }

    @Override
    public int hashCode() {
        // Folds the same five values as equals using the multiplier 31, and reduces the long
        // seconds value to an int by XOR of its high and low halves. Example: puzzle 2, 10
        // seconds, 1 hint, completed, 3 moves gives 2, 72, 2233, 69224 and then 2145947.
        int result = realmGet$puzzleId();
        result = 31 * result + (int) (realmGet$secondsTaken() ^ (realmGet$secondsTaken() >>> 32));
        result = 31 * result + realmGet$hintsTaken();
        result = 31 * result + (realmGet$completed() ? 1 : 0);
        // Only what equals compares: the moves by their count.
        result = 31 * result + (realmGet$moves() == null ? 0 : realmGet$moves().size());
        return result;
    }

    /**
     * Reads the stored count and then writes it back plus one, with no upper bound.
     */
    public void incrementHintsTaken() {
        realmSet$hintsTaken(realmGet$hintsTaken() + 1);
    }

    public boolean isCompleted() {
        return realmGet$completed();
    }

    public boolean isFastTime() {
        return realmGet$fastTime();
    }

    @Override
    public boolean realmGet$completed() {
        return completed;
    }

    @Override
    public boolean realmGet$fastTime() {
        return fastTime;
    }

    @Override
    public int realmGet$hintsTaken() {
        return hintsTaken;
    }

    @Override
    public Date realmGet$lastModified() {
        return lastModified;
    }

    @Override
    public RealmList realmGet$moves() {
        return moves;
    }

    @Override
    public int realmGet$puzzleId() {
        return puzzleId;
    }

    @Override
    public long realmGet$secondsTaken() {
        return secondsTaken;
    }

    @Override
    public int realmGet$volumeId() {
        return volumeId;
    }

    @Override
    public void realmSet$completed(boolean completed) {
        this.completed = completed;
    }

    @Override
    public void realmSet$fastTime(boolean fastTime) {
        this.fastTime = fastTime;
    }

    @Override
    public void realmSet$hintsTaken(int hintsTaken) {
        this.hintsTaken = hintsTaken;
    }

    @Override
    public void realmSet$lastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void realmSet$moves(RealmList moves) {
        this.moves = moves;
    }

    public void realmSet$puzzleId(int puzzleId) {
        this.puzzleId = puzzleId;
    }

    @Override
    public void realmSet$secondsTaken(long secondsTaken) {
        this.secondsTaken = secondsTaken;
    }

    @Override
    public void realmSet$volumeId(int volumeId) {
        this.volumeId = volumeId;
    }

    public void setCompleted(boolean completed) {
        realmSet$completed(completed);
    }

    public void setFastTime(boolean fastTime) {
        realmSet$fastTime(fastTime);
    }

    public void setHintsTaken(int hintsTaken) {
        realmSet$hintsTaken(hintsTaken);
    }

    public void setLastModified(Date lastModified) {
        realmSet$lastModified(lastModified);
    }

    public void setMoves(RealmList<PuzzleMove> moves) {
        realmSet$moves(moves);
    }

    public void setPuzzleId(int puzzleId) {
        realmSet$puzzleId(puzzleId);
    }

    public void setSecondsTaken(long secondsTaken) {
        realmSet$secondsTaken(secondsTaken);
    }

    public void setVolumeId(int volumeId) {
        realmSet$volumeId(volumeId);
    }
}
