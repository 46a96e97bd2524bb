/*
 * Stores one puzzle: its quote and source, title, clues, solution map, difficulty, key type,
 * average time and two flags about the quote text. Besides plain accessors that pass through the
 * realmGet$ and realmSet$ methods, it derives two strings. getGridQuote strips bracketed text
 * unless usesTextInRoundBrackets is set. getSolutionQuote filters that result through
 * SolutionDecoder.isWordChar and upper-cases it. getDisplayIndex gives the puzzle's one-based
 * position in a list the caller supplies.
 */
package velroren.acrostics.realm.entities;

import velroren.acrostics.puzzles.util.SolutionDecoder;

import io.realm.RealmObject;
import io.realm.PuzzleRealmProxyInterface;

import java.util.List;

public class Puzzle extends RealmObject implements PuzzleRealmProxyInterface {

    private String solutionMap;
    private String title;
    private String prettyQuote;
    private String prettySource;
    private int id;
    private int difficulty;
    private int keytype;
    /**
     * Passed to SolutionDecoder.isWordChar for each character in getSolutionQuote.
     */
    private boolean ignoreNumbersInQuote;
    /**
     * When false, getGridQuote removes bracketed passages from the quote.
     */
    private boolean usesTextInRoundBrackets;
    private int averageTime;
    private String joinedClues;

    public Puzzle() {
    }

    public int getAverageTime() {
        return realmGet$averageTime();
    }

    /**
     * Found with the list's indexOf, which compares by equals; a puzzle that is absent from the
     * list gives 0, and the third entry gives 3.
     */
    public int getDisplayIndex(List<Puzzle> puzzles) {
        return puzzles.indexOf(this) + 1;
    }

    /**
     * If brackets are kept, or either bracket is missing, the quote comes back unchanged.
     * Otherwise each run from an opening bracket to the nearest closing one becomes a single
     * space, and then every non-overlapping pair of spaces is deleted. For example, "Hello (world)
     * there" becomes "Hello   there" with three spaces, and removing one pair leaves "Hello
     * there"; "Hi (x)." becomes "Hi  ." and then "Hi.".
     */
    public String getGridQuote() {
        String base = getPrettyQuote();
        // The contains checks call prettyQuote directly, so when brackets are not kept the quote
        // must be non-null. Because '.' in the pattern does not match a line break, a bracket pair
        // split across lines is left in place.
        if (!realmGet$usesTextInRoundBrackets() && realmGet$prettyQuote().contains("(") && realmGet$prettyQuote().contains(")")) {
            return realmGet$prettyQuote().replaceAll("(\\(.*?)([\\)])", " ").replaceAll("  ", "");
        }
        return base;
    }

    public int getId() {
        return realmGet$id();
    }

    public boolean getIgnoreNumbersInQuote() {
        return realmGet$ignoreNumbersInQuote();
    }

    public String getJoinedClues() {
        return realmGet$joinedClues();
    }

    public int getKeytype() {
        return realmGet$keytype();
    }

    public String getPrettyQuote() {
        return realmGet$prettyQuote();
    }

    public String getPrettySource() {
        return realmGet$prettySource();
    }

    public int getRawPuzzleDifficulty() {
        return realmGet$difficulty();
    }

    public String getSolutionMap() {
        return realmGet$solutionMap();
    }

    /**
     * Walks the grid quote one character at a time, keeps only the characters isWordChar accepts
     * under the numbers flag and upper-cases each one, with no separators; the result is as long
     * as the count of accepted characters.
     */
    public String getSolutionQuote() {
        final StringBuilder builder = new StringBuilder();
        final String quote = getGridQuote();
        for (int i = 0; i < quote.length(); i++) {
            final char currentChar = quote.charAt(i);
            if (SolutionDecoder.isWordChar(currentChar, realmGet$ignoreNumbersInQuote())) {
                builder.append(String.valueOf(Character.toUpperCase(currentChar)));
            }
        }
        return builder.toString();
    }

    public String getTitle() {
        return realmGet$title();
    }

    @Override
    public int realmGet$averageTime() {
        return averageTime;
    }

    @Override
    public int realmGet$difficulty() {
        return difficulty;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$ignoreNumbersInQuote() {
        return ignoreNumbersInQuote;
    }

    @Override
    public String realmGet$joinedClues() {
        return joinedClues;
    }

    @Override
    public int realmGet$keytype() {
        return keytype;
    }

    @Override
    public String realmGet$prettyQuote() {
        return prettyQuote;
    }

    @Override
    public String realmGet$prettySource() {
        return prettySource;
    }

    @Override
    public String realmGet$solutionMap() {
        return solutionMap;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public boolean realmGet$usesTextInRoundBrackets() {
        return usesTextInRoundBrackets;
    }

    @Override
    public void realmSet$averageTime(int averageTime) {
        this.averageTime = averageTime;
    }

    @Override
    public void realmSet$difficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$ignoreNumbersInQuote(boolean ignoreNumbersInQuote) {
        this.ignoreNumbersInQuote = ignoreNumbersInQuote;
    }

    @Override
    public void realmSet$joinedClues(String joinedClues) {
        this.joinedClues = joinedClues;
    }

    @Override
    public void realmSet$keytype(int keytype) {
        this.keytype = keytype;
    }

    @Override
    public void realmSet$prettyQuote(String prettyQuote) {
        this.prettyQuote = prettyQuote;
    }

    @Override
    public void realmSet$prettySource(String prettySource) {
        this.prettySource = prettySource;
    }

    @Override
    public void realmSet$solutionMap(String solutionMap) {
        this.solutionMap = solutionMap;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$usesTextInRoundBrackets(boolean usesTextInRoundBrackets) {
        this.usesTextInRoundBrackets = usesTextInRoundBrackets;
    }

    /**
     * Each setX method writes through the matching realmSet$ method.
     */
    public void setAverageTime(int averageTime) {
        realmSet$averageTime(averageTime);
    }

    public void setDifficulty(int difficulty) {
        realmSet$difficulty(difficulty);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setIgnoreNumbersInQuote(boolean ignoreNumbersInQuote) {
        realmSet$ignoreNumbersInQuote(ignoreNumbersInQuote);
    }

    public void setJoinedClues(String joinedClues) {
        realmSet$joinedClues(joinedClues);
    }

    public void setKeytype(int keytype) {
        realmSet$keytype(keytype);
    }

    public void setPrettyQuote(String prettyQuote) {
        realmSet$prettyQuote(prettyQuote);
    }

    public void setPrettySource(String prettySource) {
        realmSet$prettySource(prettySource);
    }

    public void setSolutionMap(String solutionMap) {
        realmSet$solutionMap(solutionMap);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setUsesTextInRoundBrackets(boolean usesTextInRoundBrackets) {
        realmSet$usesTextInRoundBrackets(usesTextInRoundBrackets);
    }

}
