/*
 * Holds one clue of a puzzle: its letter, question and answer, plus the letters the player has
 * entered, one slot per answer character. The slots start as char 0 and are read and written by
 * position.
 */
package velroren.acrostics.model;

import velroren.acrostics.realm.entities.Puzzle;

import java.util.Arrays;

public class Clue {
  private final Puzzle puzzle;
  private final int index;
  private final String letter;
  private final String question;
  private final String answer;
  private int number;

  private char[] enteredLetters;

  public Clue(Puzzle puzzle, int index, String letter, String question, String answer) {
    this.puzzle = puzzle;
    this.index = index;
    this.letter = letter;
    this.question = question;
    this.answer = answer;
    // The answer must be non-null. Positions from 0 to its length minus 1 are valid for
    // getLetterAt and setLetterAt, and others throw ArrayIndexOutOfBoundsException.
    enteredLetters = new char[answer.length()];
    Arrays.fill(enteredLetters, (char) 0);
  }

  public String getAnswer() {
    return answer;
  }

  public String getLetterAt(final int pos) {
    // An unfilled slot yields a one-character string holding char 0.
    return String.valueOf(enteredLetters[pos]);
  }

  public void setLetterAt(final int pos, final char value) {
    enteredLetters[pos] = value;
  }

  public String getQuestion() {
    return question;
  }

  public void setNumber(final int number) {
    this.number = number;
  }

  public int getNumber() {
    return number;
  }

  public Puzzle getPuzzle() {
    return puzzle;
  }

  public int getIndex() {
    return index;
  }

  @Override
  public boolean equals(Object o) {
    // Puzzle, index, number and entered letters are ignored, so clues with the same question and
    // answer compare equal even across puzzles.
    if (o instanceof Clue) {
      Clue other = (Clue) o;
      return other.getAnswer().equals(getAnswer()) && other.getQuestion().equals(getQuestion());
    }
    return false;
  }

  public String getLetter() {
    return letter;
  }

  @Override
  public int hashCode() {
    // Only what equals compares: the question and the answer.
    int result = question == null ? 0 : question.hashCode();
    result = 31 * result + (answer != null ? answer.hashCode() : 0);
    return result;
  }
}
