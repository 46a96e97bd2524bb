/*
 * These tests fix how a Puzzle entity turns into solver data. getSolutionQuote builds the
 * upper-case letter string, with brackets and digits kept or dropped by flags. SolutionDecoder
 * reads the solution map, where "|" separates words and "," separates 0-based quote indices. From
 * it the decoder spells each word, maps between words and 1-based cells, and builds lettered
 * clues. splitIntoGroups orders clues for a column layout. PuzzleSorter orders a list by a mode
 * number.
 */
package velroren.acrostics.puzzles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import velroren.acrostics.model.Clue;
import velroren.acrostics.puzzles.util.PuzzleSorter;
import velroren.acrostics.puzzles.util.SolutionDecoder;
import velroren.acrostics.realm.entities.Puzzle;

/** The rules that turn a stored puzzle into a grid, words and clues, and order puzzles. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleRulesTest {

    /**
     * Map and clues may be null when a test only reads the quote.
     */
    private static Puzzle puzzle(String quote, String map, String clues) {
        Puzzle puzzle = new Puzzle();
        puzzle.setPrettyQuote(quote);
        puzzle.setSolutionMap(map);
        puzzle.setJoinedClues(clues);
        return puzzle;
    }

    @Test
    public void solutionQuoteDropsBracketsAndDigitsByFlag() {
        Puzzle puzzle = puzzle("Go (now) 2 day!", null, null);
        puzzle.setIgnoreNumbersInQuote(true);
        // Spaces and punctuation always go; with digits ignored and bracket text not used, "Go
        // (now) 2 day!" leaves GODAY.
        assertEquals("GODAY", puzzle.getSolutionQuote());

        puzzle.setIgnoreNumbersInQuote(false);
        assertEquals("GO2DAY", puzzle.getSolutionQuote());

        puzzle.setUsesTextInRoundBrackets(true);
        // Turning on round-bracket text keeps "now", giving GONOW2DAY.
        assertEquals("GONOW2DAY", puzzle.getSolutionQuote());
    }

    @Test
    public void decoderSpellsWordsAndMapsCellsToClueLetters() {
        // Quote "TEA CUP": word A = T,U,P (0,4,5); word B = C,E,A (3,1,2).
        Puzzle puzzle = puzzle("Tea cup", "0,4,5|3,1,2", "Put on|Pointed");
        SolutionDecoder decoder = new SolutionDecoder();

        // Word A takes quote indices 0, 4 and 5 of TEACUP, which spells TUP.
        assertEquals("TUP", decoder.getWord(puzzle, 0));
        assertEquals("CEA", decoder.getWord(puzzle, 1));
        assertEquals(2, decoder.getWordCount(puzzle));
        assertEquals(6, decoder.getQuoteLength(puzzle));
        // Positions are 1-based cells: word B's indices 3, 1 and 2 become 4, 2 and 3.
        assertArrayEquals(new int[] {4, 2, 3}, SolutionDecoder.getPositions(puzzle, 1));
        // Word 0 letter 2 is quote index 5, which is cell 6.
        assertEquals(6, SolutionDecoder.getCellNumber(puzzle, 0, 2));

        // Cells are 1-based: cell 1 is T (word A), cell 2 is E (word B), cell 6 is P (word A).
        assertEquals('A', decoder.letterForIndex(puzzle, 1));
        assertEquals('B', decoder.letterForIndex(puzzle, 2));
        assertEquals('A', decoder.letterForIndex(puzzle, 6));
        // A cell past the 6-letter quote belongs to no word, so it gives char 0.
        assertEquals(0, decoder.letterForIndex(puzzle, 7));

        List<Clue> clues = decoder.getEntries(puzzle);
        assertEquals("B", clues.get(1).getLetter());
        assertEquals("Pointed", clues.get(1).getQuestion());
        assertEquals("CEA", clues.get(1).getAnswer());
        // The clue map is keyed by answer word, not by clue letter.
        assertEquals("Put on", decoder.getClueMap(puzzle).get("TUP"));
    }

    @Test
    public void cluesSplitIntoColumnsReadDownEachColumn() {
        Puzzle puzzle = puzzle("abcde", "0|1|2|3|4", "a|b|c|d|e");
        List<Clue> clues = new SolutionDecoder().getEntries(puzzle);

        List<String> order = new ArrayList<>();
        // With 2 per row, 5 clues fill a first column of 3 (A, B, C) and a second of 2 (D, E),
        // then are read out row by row.
        for (Clue clue : SolutionDecoder.splitIntoGroups(2, clues)) {
            order.add(clue.getLetter() + clue.getNumber());
        }

        // Laid out two to a row, the first column reads A, B, C and the second D, E.
        assertEquals(Arrays.asList("A0", "D3", "B1", "E4", "C2"), order);
    }

    @Test
    public void sorterOrdersByDisplayAndDifficulty() {
        List<Puzzle> puzzles = new ArrayList<>();
        // Ids 0, 1 and 2 get difficulties 2, 3 and 1.
        int[] difficulties = {2, 3, 1};
        for (int i = 0; i < difficulties.length; i++) {
            Puzzle puzzle = new Puzzle();
            puzzle.setId(i);
            puzzle.setDifficulty(difficulties[i]);
            puzzles.add(puzzle);
        }

        // Mode 0 keeps id order; mode 1 sorts difficulty ascending (1, 2, 3 gives puzzles 2, 0,
        // 1); mode 2 sorts it descending (puzzles 1, 0, 2).
        assertEquals(Arrays.asList(puzzles.get(0), puzzles.get(1), puzzles.get(2)), PuzzleSorter.sortPuzzles(puzzles, 0));
        assertEquals(Arrays.asList(puzzles.get(2), puzzles.get(0), puzzles.get(1)), PuzzleSorter.sortPuzzles(puzzles, 1));
        assertEquals(Arrays.asList(puzzles.get(1), puzzles.get(0), puzzles.get(2)), PuzzleSorter.sortPuzzles(puzzles, 2));
        // Mode 3 is only checked to return all three puzzles; their order is not asserted.
        assertEquals(3, PuzzleSorter.sortPuzzles(puzzles, 3).size());
    }
}
