package velroren.acrostics.puzzles.util;

import velroren.acrostics.model.Clue;
import velroren.acrostics.realm.entities.Puzzle;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SolutionDecoder {

    private final SparseArray<String> wordCache = new SparseArray<>();

    private final HashMap<String, String> clueMap = new HashMap<>();

    public String indexString = null;

    private char[] quoteChars;

    private static char letterAt(int index) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz";
        String result = index < abc.length() ? String.valueOf(abc.charAt(index)) : "*";
        return result.charAt(0);
    }

    public static int letterIndex(final char letter) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz";
        return abc.indexOf(letter);
    }

    public static int ceilInt(final double d) {
        int intPart = (int) d;
        return (d - intPart > 0) ? intPart + 1 : intPart;
    }

    public static int getCellNumber(Puzzle puzzle, int word, int cell) {
        try {
            String solutionMap = puzzle.getSolutionMap();
            String s = solutionMap.split("\\|")[word];
            String cellNumberString = s.split(",")[cell];
            return Integer.parseInt(cellNumberString) + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static List<Clue> splitIntoGroups(final int groupSize, List<Clue> result) {
        final int groupCount = ceilInt((double) result.size() / groupSize);
        ArrayList[] groups = new ArrayList[groupCount];
        for (int i = 0; i < result.size(); i++) {
            Clue clue = result.get(i);
            int groupId = i % groupCount;
            ArrayList group = groups[groupId];
            if (group == null) {
                group = new ArrayList<>();
                groups[groupId] = group;
            }
            clue.setNumber(i);
            group.add(clue);
        }

        result.clear();
        for (ArrayList group : groups) {
            result.addAll(group);
        }

        return result;
    }

    public static boolean isWordChar(final Character character, final boolean onlyLetters) {
        return onlyLetters ? Character.isLetter(character) : Character.isLetterOrDigit(character);
    }

    public static int[] getPositionsForLetter(Puzzle puzzle, char letter) {
        return getPositions(puzzle, letterIndex(letter));
    }

    public static int[] getPositions(Puzzle puzzle, int index) {
        String solutionMap = puzzle.getSolutionMap();
        String s = solutionMap.split("\\|")[index];
        String[] split = s.split(",");

        int[] positions = new int[split.length];

        for (int i = 0; i < split.length; i++) {
            positions[i] = Integer.parseInt(split[i]) + 1;
        }

        return positions;
    }

    public char letterForIndex(Puzzle puzzle, int index) {
        String letter;

        if (indexString == null || indexString.length() == 0) {
            String solutionMap = puzzle.getSolutionMap();
            indexString = "," + solutionMap.replaceAll("\\|", ",\\|,") + ",";
        }

        String cellIndex = "," + (index-1) + ",";

        if (indexString.contains(cellIndex)) {

            int word = 0;

            String prefix = indexString.substring(0, indexString.indexOf(cellIndex));

            prefix = prefix.length() > 0 ? prefix : "";

            if (prefix.length() > 0) {

                boolean isNewWord = String.valueOf(prefix.charAt(prefix.length() - 1)).equals("|");

                prefix = isNewWord ? prefix.substring(0, prefix.length() - 2) : prefix;

                word = prefix.split("\\|").length;

                word = isNewWord ? word : (word - 1);

            } else {
                word = 0;
            }

            letter = String.valueOf(letterAt(word));
        } else {
            letter = "\u0000";
        }

        return letter.charAt(0);
    }

    public int getWordCount(Puzzle puzzle) {
        return puzzle.getSolutionMap().split("\\|").length;
    }

    public char[] toQuoteChars(String solutionQuote) {
        if (quoteChars != null) {
            return quoteChars;
        }
        quoteChars = solutionQuote.toCharArray();
        return quoteChars;
    }

    public int getQuoteLength(Puzzle puzzle) {
        return quoteChars == null ? getQuoteChars(puzzle).length : quoteChars.length;
    }

    public String getWord(Puzzle puzzle, int i) {
        String output = wordCache.get(i);
        if (output != null) {
            return output;
        } else {
            String solutionMap = puzzle.getSolutionMap();
            String[] split = solutionMap.split("\\|");
            String s = split[i];
            String[] splitResult = s.split(",");
            char[] chars = getQuoteChars(puzzle);
            for (int j = 0; j < splitResult.length; j++) {
                String current = splitResult[j];
                int index = Integer.parseInt(current);
                char c = chars[index];
                splitResult[j] = String.valueOf(c);
            }
            String word = Arrays.toString(splitResult);
            word = word.replaceAll(", ", "");
            word = word.replaceAll("\\[", "");
            word = word.replaceAll("\\]", "");
            wordCache.put(i, word);
            return word;
        }
    }

    public char[] getQuoteChars(Puzzle puzzle) {
        return toQuoteChars(puzzle.getSolutionQuote());
    }

    public HashMap<String, String> getClueMap(Puzzle puzzle) {
        if (clueMap.isEmpty()) {
            String[] split = puzzle.getSolutionMap().split("\\|");
            String[] clues = puzzle.getJoinedClues().split("\\|");
            for (int i = 0; i < split.length; i++) {
                String word = getWord(puzzle, i);
                clueMap.put(word, clues[i]);
            }
        }

        return clueMap;
    }

    public List<Clue> getEntries(Puzzle puzzle) {

        List<Clue> entries = new ArrayList<>();

        String[] words = puzzle.getSolutionMap().split("\\|");

        String[] clues = puzzle.getJoinedClues().split("\\|");

        for (int i = 0; i < words.length; i++) {

            String word = getWord(puzzle, i);

            String label = String.valueOf(letterAt(i));

            String question = clues[i];

            entries.add(new Clue(puzzle, i, label, question, word));
        }

        return entries;
    }
}
