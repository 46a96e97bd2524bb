/*
 * Holds the number text and difficulty icon of a puzzle list item; the fields are public, so the
 * adapter sets them directly.
 */
package velroren.acrostics.adapter;

import velroren.acrostics.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PuzzleViewHolder extends RecyclerView.ViewHolder {
  public final TextView numberView;
  public final ImageView difficultyIcon;

  public PuzzleViewHolder(final View view) {
    super(view);
    numberView = view.findViewById(R.id.puzzle_number);
    difficultyIcon = view.findViewById(R.id.difficulty_key);
  }
}
