/*
 * Binds one puzzle row in a volume's detail list: its name, a difficulty label, a progress circle
 * and a trophy icon. The adapter calls the setters and the show and hide methods while binding.
 * The row itself is the click target: onClick forwards the view and adapter position to the
 * listener given at construction.
 */
package velroren.acrostics.adapter;

import velroren.acrostics.R;
import velroren.acrostics.realm.entities.constants.DifficultyLevel;
import velroren.acrostics.adapter2.VolumeDetailsAdapter.OnItemClickListener;
import velroren.acrostics.views.CircleView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PuzzleItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  private TextView nameView;
  private TextView difficultyView;
  private CircleView progressView;
  private ImageView trophyView;
  private final OnItemClickListener clickListener;

  public PuzzleItemViewHolder(View itemView, OnItemClickListener clickListener) {
    super(itemView);
    bindViews();
    this.clickListener = clickListener;
    itemView.setOnClickListener(this);
  }

  private void bindViews() {
    nameView = itemView.findViewById(R.id.tv_volume_details_puzzle_name);
    difficultyView = itemView.findViewById(R.id.tv_volume_details_puzzle_difficulty);
    progressView = itemView.findViewById(R.id.cv_volume_details_progress_icon);
    trophyView = itemView.findViewById(R.id.iv_volume_details_trophy_icon);
  }

  public void hideTrophy() {
    trophyView.setVisibility(View.GONE);
  }

  public void setDifficulty(int difficulty) {
    // Values other than the three DifficultyLevel constants clear the text, so a reused row shows
    // no stale label.
    switch (difficulty) {
      case DifficultyLevel.EASY:
        difficultyView.setText(R.string.easier_label);
        break;
      case DifficultyLevel.MEDIUM:
        difficultyView.setText(R.string.medium_label);
        break;
      case DifficultyLevel.HARD:
        difficultyView.setText(R.string.harder_label);
        break;
      default:
        difficultyView.setText("");
    }
  }

  public void setName(String name) {
    nameView.setText(name);
  }

  /**
   * Passes the flag to the circle, colors it light blue and shows it. hideProgress uses INVISIBLE,
   * so the row keeps the circle's space, while hideTrophy uses GONE.
   */
  public void setProgress(boolean outlined) {
    progressView.setState(outlined);
    progressView.setColor(progressView.getResources().getColor(R.color.blue_light));
    progressView.setVisibility(View.VISIBLE);
  }

  public void hideProgress() {
    progressView.setVisibility(View.INVISIBLE);
  }

  public void showTrophy() {
    trophyView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View view) {
    // getAdapterPosition returns NO_POSITION, -1, while the item is removed or a layout is
    // pending, so such clicks are dropped, as they are with a null listener.
    int position = getAdapterPosition();
    if (clickListener != null) {
      if (position >= 0) {
        clickListener.onItemClick(view, position);
      }
    }
  }
}
