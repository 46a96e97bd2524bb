package velroren.acrostics.listener;

import velroren.acrostics.model.Clue;

/**
 * Receives the tapped clue together with the index of the tapped letter in its answer.
 */
public interface ItemClickListener {
    void onItemClick(Clue item, int cellIndex);
}
