/*
 * Reads and writes PuzzleState records and their move lists in the one Realm given at
 * construction. Lookups by puzzleId take the first matching state. save, saveAll, removeForPuzzles
 * and removeLastMove begin and commit their own transaction on the caller's thread, so none may be
 * called while a transaction is already open on this Realm. removeAsync and markSolved run through
 * Realm's background transaction and report through callbacks, logging any error.
 */
package velroren.acrostics.repository;

import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.PuzzleMove;
import velroren.acrostics.realm.entities.PuzzleState;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Set;

public class PuzzleStateRepository {

    private final Realm realm;

    public PuzzleStateRepository(Realm realm) {
        this.realm = realm;
    }

    public int countCompleted() {
        return realm.where(PuzzleState.class).equalTo("completed", true).findAll().size();
    }

    /**
     * Returns the last of the moves stored for that cell index, or null when the puzzle has no
     * state or no move at that index.
     */
    public PuzzleMove findMove(int puzzleId, int index) {
        PuzzleState state = realm.where(PuzzleState.class).equalTo("puzzleId", puzzleId).findFirst();
        if (state == null) {
            return null;
        }
        RealmResults<PuzzleMove> moves = state.getMoves()
                .where()
                .equalTo("index", index)
                .findAll();

        if (moves.isEmpty()) {
            return null;
        }

        return moves.last();
    }

    public PuzzleState findByPuzzleId(int puzzleId) {
        return realm.where(PuzzleState.class).equalTo("puzzleId", puzzleId).findFirst();
    }


    /**
     * Returns null if the transaction throws. The error is printed, not rethrown, and the
     * transaction is cancelled.
     */
    public PuzzleState save(PuzzleState puzzleState) {
        PuzzleState res = null;
        try {
            realm.beginTransaction();
            // copyToRealm returns the stored copy; the argument itself stays an unmanaged object.
            res = realm.copyToRealm(puzzleState);
            realm.commitTransaction();

        } catch (Exception e) {
            e.printStackTrace();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
        return res;
    }

    /**
     * Unlike save, nothing is caught: if copying throws, the exception propagates and the
     * transaction stays open for the caller to cancel or close.
     */
    public List<PuzzleState> saveAll(Set<PuzzleState> puzzleStateSet) {
        realm.beginTransaction();
        List<PuzzleState> persisted = realm.copyToRealm(puzzleStateSet);
        realm.commitTransaction();
        return persisted;
    }

    /**
     * The lookup runs on the background Realm; a puzzle without a state is a no-op that still
     * reports success.
     */
    public void removeAsync(int puzzleId, Realm.Transaction.OnSuccess callback) {
        realm.executeTransactionAsync(background -> {
            PuzzleState state = background.where(PuzzleState.class).equalTo("puzzleId", puzzleId).findFirst();
            if (state != null) {
                state.deleteFromRealm();
            }
        },
        callback, error -> Log.e("PuzzleStateRepository", "removePuzzleState " + error.getMessage()));
    }

    /**
     * Like removeAsync: one background transaction marks the state completed and not fast, then
     * onSuccess runs.
     */
    public void markSolved(int puzzleId, Realm.Transaction.OnSuccess onSuccess) {
        realm.executeTransactionAsync(background -> {
            PuzzleState state = background.where(PuzzleState.class).equalTo("puzzleId", puzzleId).findFirst();
            if (state != null) {
                state.setCompleted(true);
                state.setFastTime(false);
            }
        },
        onSuccess, error -> Log.e("PuzzleStateRepository", "markSolved " + error.getMessage()));
    }

    /**
     * All deletions commit together in one transaction; puzzles with no state are skipped.
     */
    public void removeForPuzzles(List<Puzzle> puzzles) {
        realm.beginTransaction();
        for (Puzzle puzzle : puzzles) {
            PuzzleState state = realm.where(PuzzleState.class).equalTo("puzzleId", puzzle.getId()).findFirst();
            if (state != null) {
                state.deleteFromRealm();
            }
        }
        realm.commitTransaction();
    }

    /**
     * Returns -1 when the puzzle has no state or no moves. Otherwise the last move in the list is
     * deleted and its stored index is returned.
     */
    public int removeLastMove(int puzzleId) {
        PuzzleState state = realm.where(PuzzleState.class).equalTo("puzzleId", puzzleId).findFirst();
        if (state == null) {
            return -1;
        }

        RealmResults<PuzzleMove> moves = state.getMoves()
                .where()
                .findAll();

        if (moves.isEmpty()) {
            return -1;
        }

        int index = -1;

        realm.beginTransaction();
        PuzzleMove move = moves.last();
        if (move != null) {
            index = move.getIndex();
            move.deleteFromRealm();
        }
        realm.commitTransaction();

        return index;
    }

}
