/*
 * Receives the revealed flag, elapsed seconds and hint count when the puzzle updates.
 */
package velroren.acrostics.views.puzzle;

public interface PuzzleListener {
    void onPuzzleUpdate(boolean revealed, long secondsTaken, int hintsTaken);
}
