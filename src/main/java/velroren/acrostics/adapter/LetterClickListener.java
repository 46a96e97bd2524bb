/*
 * Callback for a tapped answer cell, given the clue and the letter position.
 */
package velroren.acrostics.adapter;

import velroren.acrostics.model.Clue;

public interface LetterClickListener {
  void onLetterClick(final Clue clue, final int index);
}
