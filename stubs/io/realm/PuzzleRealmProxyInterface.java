// Stand-in for Realm written for this project: the accessors Puzzle overrides.
package io.realm;

/**
 * Realm's generated interface pairs every getter with a setter, but this stub has no realmSet$id.
 */
public interface PuzzleRealmProxyInterface {
    int realmGet$averageTime();
    int realmGet$difficulty();
    int realmGet$id();
    boolean realmGet$ignoreNumbersInQuote();
    String realmGet$joinedClues();
    int realmGet$keytype();
    String realmGet$prettyQuote();
    String realmGet$prettySource();
    String realmGet$solutionMap();
    String realmGet$title();
    boolean realmGet$usesTextInRoundBrackets();
    void realmSet$averageTime(int averageTime);
    void realmSet$difficulty(int difficulty);
    void realmSet$ignoreNumbersInQuote(boolean ignoreNumbersInQuote);
    void realmSet$joinedClues(String joinedClues);
    void realmSet$keytype(int keytype);
    void realmSet$prettyQuote(String prettyQuote);
    void realmSet$prettySource(String prettySource);
    void realmSet$solutionMap(String solutionMap);
    void realmSet$title(String title);
    void realmSet$usesTextInRoundBrackets(boolean usesTextInRoundBrackets);
}
