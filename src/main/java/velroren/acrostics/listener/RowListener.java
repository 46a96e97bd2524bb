package velroren.acrostics.listener;

import velroren.acrostics.model.VolumeEntry;

/**
 * Tap and long-press callbacks for a volume row, each passed that row's entry.
 */
public interface RowListener {
    void onRowClick(VolumeEntry entry);
    void onRowLongClick(VolumeEntry entry);
}
