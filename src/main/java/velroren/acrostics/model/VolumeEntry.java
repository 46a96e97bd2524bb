package velroren.acrostics.model;

import velroren.acrostics.realm.entities.Volume;

/**
 * List row for one volume with its solved, total and score counts and its purchase state.
 */
public class VolumeEntry extends Entry {
  private Volume volume;
  public int solved;
  public int total;
  public int score;
  private boolean purchased;

  public VolumeEntry(final Volume volume) {
    // Entries built this way count as not purchased.
    this(volume, false);
  }

  public VolumeEntry(final Volume volume, final boolean purchased) {
    this.volume = volume;
    this.purchased = purchased;
  }

  public Volume getVolume() {
    return volume;
  }

  public void setSolved(int solved) {
    this.solved = solved;
  }

  public int getSolved() {
    return solved;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public int getTotal() {
    return total;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public int getScore() {
    return score;
  }

  public boolean isPurchased() {
    return purchased;
  }

  @Override
  public boolean equals(Object o) {
    // Equality is by volume id alone, so counts, score and purchase state do not affect it. The
    // volume must be non-null on both sides.
    return o instanceof VolumeEntry && ((VolumeEntry) o).getVolume().getId() == volume.getId();
  }

  @Override
  public int hashCode() {
    // By volume id alone, like equals.
    return volume == null ? 0 : volume.getId();
  }
}
