/*
 * Wraps a publisher as a list entry with an expanded flag for the UI; equality and hashing come
 * from the publisher.
 */
package velroren.acrostics.model;

import velroren.acrostics.realm.entities.Publisher;

public class PublisherEntry extends Entry {
  private final Publisher publisher;
  /**
   * Mutable UI state, package-visible and false until setExpanded is called.
   */
  boolean expanded;

  public PublisherEntry(final Publisher publisher) {
    this.publisher = publisher;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public Publisher getPublisher() {
    return publisher;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof PublisherEntry) {
      return ((PublisherEntry) o).getPublisher().equals(publisher);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // The expanded flag is left out, as in equals.
    return publisher == null ? 0 : publisher.hashCode();
  }
}
