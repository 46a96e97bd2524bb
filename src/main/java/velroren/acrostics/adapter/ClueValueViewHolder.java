/*
 * Holds the value text, number text and root view of one answer cell, found once by id so binding
 * skips repeated lookups.
 */
package velroren.acrostics.adapter;

import velroren.acrostics.R;

import android.view.View;
import android.widget.TextView;

public class ClueValueViewHolder {
  public final TextView value;
  public final TextView valueNumber;
  public final View root;

  public ClueValueViewHolder(final View view) {
    value = view.findViewById(R.id.clue_value);
    valueNumber = view.findViewById(R.id.clue_value_number);
    root = view.findViewById(R.id.clue_value_root);
  }
}
