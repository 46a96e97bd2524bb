package velroren.acrostics.listener;

import velroren.acrostics.model.Clue;

/**
 * Receives the tapped clue together with its layout position.
 */
public interface ItemClickListener {
    void onItemClick(Clue item, int layoutPosition);
}
