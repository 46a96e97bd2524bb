/*
 * Holder that only wraps its view, for rows that need no binding.
 */
package velroren.acrostics.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

  public EmptyViewHolder(View view) {
    super(view);
  }
}
