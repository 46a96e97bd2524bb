/*
 * Holds a Puzzle and its Volume together; the constructor takes the volume first and the getters
 * return both references as given.
 */
package velroren.acrostics.puzzles.pairs;

import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.Volume;

public class PuzzleVolumePair {

    Puzzle puzzle;
    Volume volume;

    public PuzzleVolumePair(Volume volume, Puzzle puzzle) {
        this.puzzle = puzzle;
        this.volume = volume;
    }

    public Puzzle getPuzzle() {
        return puzzle;
    }

    public Volume getVolume() {
        return volume;
    }
}
