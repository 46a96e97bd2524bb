/*
 * Wraps one int as a list entry: entries with the same number are equal, and the number is its own
 * hash code.
 */
package velroren.acrostics.model;

public class NumberEntry extends Entry {
  private final int number;

  public NumberEntry(final int number) {
    this.number = number;
  }

  public int getNumber() {
    return number;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof NumberEntry && ((NumberEntry) o).getNumber() == number;
  }

  @Override
  public int hashCode() {
    return number;
  }
}
