/*
 * Binds a plain list row with a title, a description and an icon, without the toggle or click
 * setup of the expandable row.
 */
package velroren.acrostics.adapter;

import velroren.acrostics.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

  private final TextView titleView;
  private final TextView descriptionView;
  /**
   * Public so callers set the image themselves; no setter exists for it.
   */
  public final ImageView icon;

  public SimpleViewHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.tv_title);
    descriptionView = itemView.findViewById(R.id.tv_description);
    icon = itemView.findViewById(R.id.iv_icon);
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public void setDescription(String description) {
    descriptionView.setText(description);
  }
}
