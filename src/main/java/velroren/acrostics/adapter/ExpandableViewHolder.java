/*
 * Binds an expandable list row: a title, a description, an icon the caller sets directly, and an
 * add/remove toggle icon. setExpanded switches the toggle and how many description lines show.
 */
package velroren.acrostics.adapter;

import velroren.acrostics.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ExpandableViewHolder extends RecyclerView.ViewHolder {

  private final TextView titleView;
  private final TextView descriptionView;
  public final ImageView icon;
  private final ImageView expandIconView;

  public ExpandableViewHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.tv_title);
    descriptionView = itemView.findViewById(R.id.tv_description);
    icon = itemView.findViewById(R.id.iv_icon);
    expandIconView = itemView.findViewById(R.id.iv_expand_icon);

  }

  public void setItemClickListener(View.OnClickListener onClickListener) {
    itemView.setOnClickListener(onClickListener);
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  /**
   * Keeps no expanded flag of its own, so the caller supplies the state on each bind; expanded
   * allows up to 10 lines, collapsed 3.
   */
  public void setExpanded(boolean expanded) {
    expandIconView.setImageResource(expanded ? R.drawable.ic_remove : R.drawable.ic_add);
    descriptionView.setMaxLines(expanded ? 10 : 3);
  }

  public void setDescription(String description) {
    descriptionView.setText(description);
  }

}
