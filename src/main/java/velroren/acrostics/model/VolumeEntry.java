package velroren.acrostics.model;

import velroren.acrostics.realm.entities.Volume;

/**
 * List row for one volume with its unresolved, trophy and checkmark counts and its purchase state.
 */
public class VolumeEntry extends Entry {
  private Volume volume;
  public int unresolvedCount;
  public int trophyCount;
  public int checkmarkCount;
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

  public void setUnresolvedCount(int unresolvedCount) {
    this.unresolvedCount = unresolvedCount;
  }

  public int getUnresolvedCount() {
    return unresolvedCount;
  }

  public void setTrophyCount(int trophyCount) {
    this.trophyCount = trophyCount;
  }

  public int getTrophyCount() {
    return trophyCount;
  }

  public void setCheckmarkCount(int checkmarkCount) {
    this.checkmarkCount = checkmarkCount;
  }

  public int getCheckmarkCount() {
    return checkmarkCount;
  }

  public boolean isPurchased() {
    return purchased;
  }

  @Override
  public boolean equals(Object o) {
    // Equality is by volume id alone, so counts and purchase state do not affect it. The
    // volume must be non-null on both sides.
    return o instanceof VolumeEntry && ((VolumeEntry) o).getVolume().getId() == volume.getId();
  }

  @Override
  public int hashCode() {
    // By volume id alone, like equals.
    return volume == null ? 0 : volume.getId();
  }
}
