/*
 * Binds one volume row: a circular icon, the name, an unresolved count with an arrow or a price
 * button, and two count tags for checkmarks and trophies. The constructor finds the views and
 * fixes the two tag icons, and setVolumeIcon decodes the resource and masks it to a circle with
 * circleCrop. Which views take clicks depends on whether unresolved puzzles are shown.
 */
package velroren.acrostics.adapter;

import velroren.acrostics.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VolumeViewHolder extends RecyclerView.ViewHolder {

  private final TextView nameView;
  public TextView unresolvedCountView;
  public TextView priceButton;
  public ImageView arrowView;
  public LinearLayout checkmarkLayout;
  public TextView checkmarkCountView;
  public LinearLayout trophyLayout;
  public TextView trophyCountView;
  private final ImageView volumeIcon;

  public VolumeViewHolder(final View view) {
    super(view);

    volumeIcon = view.findViewById(R.id.iv_volume_icon);
    nameView = view.findViewById(R.id.volume_name);
    unresolvedCountView = view.findViewById(R.id.tv_unresolved_puzzles_count);
    priceButton = view.findViewById(R.id.tv_price_button);
    arrowView = view.findViewById(R.id.iv_arrow_right);
    checkmarkLayout = view.findViewById(R.id.checkmark);
    // Both tags reuse the same inner ids, so each count and icon is found inside its own layout
    // rather than from the root view.
    checkmarkCountView = checkmarkLayout.findViewById(R.id.tv_count_tag_value);
    ImageView checkmarkIcon = checkmarkLayout.findViewById(R.id.iv_result);
    checkmarkIcon.setImageResource(R.drawable.ic_checkmark);
    trophyLayout = view.findViewById(R.id.trophy);
    trophyCountView = trophyLayout.findViewById(R.id.tv_count_tag_value);
    ImageView trophyIcon = trophyLayout.findViewById(R.id.iv_result);
    trophyIcon.setImageResource(R.drawable.ic_trophy);

  }

  /**
   * Returns a copy of the bitmap masked to a circle and transparent outside it; a null bitmap
   * gives null. The radius is width / divisor. Example: a 100 px bitmap with divisor 2.5 gets
   * radius 40.1 px, centered at 50.7, 50.7.
   */
  public Bitmap circleCrop(Bitmap bitmap, double divisor) {
    if (bitmap != null) {
      Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
              bitmap.getHeight(), Bitmap.Config.ARGB_8888);

      Canvas canvas = new Canvas(output);

      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setDither(true);
      // Clears the new bitmap to fully transparent so everything outside the circle stays
      // see-through.
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(Color.parseColor("#BAB399"));
      // The circle is drawn first as the mask, and only its coverage matters, not its color.
      canvas.drawCircle(bitmap.getWidth() / 2 + 0.7f,
              bitmap.getHeight() / 2 + 0.7f,
              (float) (bitmap.getWidth() / divisor + 0.1f), paint);
      // SRC_IN keeps each bitmap pixel only where the circle was painted, scaled by its alpha,
      // which gives the antialiased round edge.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(bitmap, rect, rect, paint);

      return output;
    }
    return null;
  }

  public void setVolumeIcon(int resourceId) {
    // A value of -1 means no icon: the view is hidden and its bitmap dropped. Otherwise the
    // resource is decoded and cropped again on every call, with radius width / 2.5.
    if (resourceId == -1) {
      volumeIcon.setVisibility(View.GONE);
      volumeIcon.setImageBitmap(null);
    } else {
      volumeIcon.setVisibility(View.VISIBLE);
      volumeIcon.setImageBitmap(circleCrop(BitmapFactory.decodeResource(volumeIcon.getResources(), resourceId), 2.5));
    }
  }

  public void setNameStyle(int style, int color) {
    // A null typeface with a style gives the default font family in that style.
    nameView.setTypeface(null, style);
    nameView.setTextColor(color);
  }

  public void setItemClickListener(View.OnClickListener onClickListener) {
    itemView.setOnClickListener(onClickListener);
  }

  public void setName(String name) {
    nameView.setText(name);
  }

  public void setButtonClickListener(boolean showUnresolvedPuzzles, View.OnClickListener onClickListener) {
    // With unresolved puzzles shown, the listener goes on both the arrow and the count; otherwise
    // it goes only on the price button.
    if (showUnresolvedPuzzles) {
      arrowView.setOnClickListener(onClickListener);
      unresolvedCountView.setOnClickListener(onClickListener);
    } else {
      priceButton.setOnClickListener(onClickListener);
    }
  }
}
