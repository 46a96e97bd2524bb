package velroren.acrostics.listener;

import velroren.acrostics.model.VolumeEntry;

/**
 * Callbacks for a tap on a volume row's button and on the row itself, each passed that row's entry.
 */
public interface RowListener {
    void onRowClick(VolumeEntry entry);
    void onRowSelected(VolumeEntry entry);
}
