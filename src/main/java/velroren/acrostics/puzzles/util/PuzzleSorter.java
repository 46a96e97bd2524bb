/*
 * Returns a new list of the given puzzles, ordered by sortType. 0 orders by display index, 1 by
 * ascending raw difficulty and 2 by descending raw difficulty. 3 and any other value give a random
 * order.
 */
package velroren.acrostics.puzzles.util;

import velroren.acrostics.realm.entities.Puzzle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public final class PuzzleSorter {

    public static List<Puzzle> sortPuzzles(final List<Puzzle> puzzles, final int sortType) {

        Comparator<? super Puzzle> comparator = null;

        List<Puzzle> sorted = new ArrayList<>();

        // Sorting and shuffling work on this copy, so the caller's list keeps its order.
        sorted.addAll(puzzles);

        switch (sortType) {

            // display order
            case 0:

                // Each comparison asks for the display index relative to the original input list.
                comparator = (Puzzle first, Puzzle second) ->
                        Integer.valueOf(first.getDisplayIndex(puzzles)).compareTo
                                (second.getDisplayIndex(puzzles));

                break;

            // easiest first
            case 1:

                comparator = (Puzzle first, Puzzle second) ->
                        Integer.valueOf(first.getRawPuzzleDifficulty()).compareTo
                                (second.getRawPuzzleDifficulty());

                break;

            // hardest first
            case 2:

                // The operands are swapped for descending order, so difficulties 3 and 7 sort as
                // 7, then 3.
                comparator = (Puzzle first, Puzzle second) ->
                        Integer.valueOf(second.getRawPuzzleDifficulty()).compareTo
                                (first.getRawPuzzleDifficulty());

                break;

            // random order
            case 3:
                // Shuffles twice with new Random instances and returns early, skipping the sort
                // below.
                Collections.shuffle(sorted, new Random());
                Collections.shuffle(sorted, new Random());
                return sorted;
            default:
                Collections.shuffle(sorted, new Random());
                Collections.shuffle(sorted, new Random());
                return sorted;
        }

        // Collections.sort is stable, so puzzles with equal keys keep their input order.
        Collections.sort(sorted, comparator);

        return sorted;
    }
}
