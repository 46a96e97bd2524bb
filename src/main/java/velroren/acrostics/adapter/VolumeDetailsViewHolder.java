/*
 * Looks up the header's two text views once by id; setTitle and setSummary only replace their
 * text.
 */
package velroren.acrostics.adapter;

import velroren.acrostics.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Header showing a volume's title and its summary.
 */
public class VolumeDetailsViewHolder extends RecyclerView.ViewHolder {

  private final TextView titleView;
  private final TextView summaryView;

  /**
   * Both lookups happen only here and the setters use the views unchecked, so the item layout must
   * contain both ids.
   */
  public VolumeDetailsViewHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.tv_volume_details_volume_title);
    summaryView = itemView.findViewById(R.id.tv_volume_details_puzzle_difficulty);
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public void setSummary(String summary) {
    summaryView.setText(summary);
  }
}
