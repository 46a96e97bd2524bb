/*
 * Draws a horizontal bar made of a left line and a filled right line whose length is percent of
 * the width. A divider tick sits at the middle and a star sits at the boundary between the two
 * lines. animateRating turns counts into a percent and animates percent from 100 to that target
 * with overshoot, redrawing each frame. onMeasure sets the margin, drawing width and height and
 * rescales the star; onDraw reads those fields, so the drawing depends on a prior measure pass.
 */
package velroren.acrostics.views;

import velroren.acrostics.R;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.pelveria.app.util.DisplayUtils;

public final class RatingView extends View {

    private Paint paint;

    /**
     * These initialisers run after the View constructor, so getContext and getResources are
     * already available.
     */
    private final int lineTextColor     = ContextCompat.getColor(getContext(), R.color.casual_line_text_color);
    private final int filledColor       = ContextCompat.getColor(getContext(), R.color.blue_light);
    private final int dividerColor      = ContextCompat.getColor(getContext(), R.color.blue_light);

    /**
     * The stroke height is the thickness of all three lines. The divider height is the vertical
     * length of the middle tick and also sets the star size.
     */
    private final int strokeHeight      = getResources().getDimensionPixelSize(R.dimen.rating_view_stroke_height);
    private final int dividerHeight     = getResources().getDimensionPixelSize(R.dimen.rating_view_divider_height);

    private Bitmap starBitmap;

    /**
     * The margin is applied on both sides; width is the drawable span between the margins.
     */
    private int leftMargin;
    private int width;
    private int height;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStar(context);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadStar(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap toBitmap(Drawable drawable) {
        // Renders the drawable at its intrinsic size into a new ARGB bitmap. Bitmap.createBitmap
        // throws if either intrinsic dimension is zero or negative.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The share of the bar that is filled, from 0 to 100, read by onDraw and driven by the
     * animator.
     */
    float percent = 0;

    public void animateRating(long total, long positives) {
        // Positives count against twice the total: total 10 and positives 10 give 50, and
        // positives 20 give 100.
        percent = (positives) * 100.0f / (2 * total);

        // Values are in tenths of a percent, starting from a full 1000 and ending at the target; a
        // target of 50 runs from 1000 down to 500.
        ValueAnimator anim = ValueAnimator.ofFloat(1000.0f, percent * 10.0f);
        anim.setDuration(2000);
        // The overshoot tension is percent / 10, capped at 3. A target of 20 gives 2, a target of
        // 50 gives 3, and a target of 0 gives no overshoot.
        anim.setInterpolator(new OvershootInterpolator(percent / 10.0f > 3.0f ? 3.0f : percent / 10.0f));

        anim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();

            // Only positive values update percent, so a frame at or below zero keeps the last
            // positive value.
            if (value > 0) {
                this.percent = value / 10.0f;
            }

            invalidate();
        });

        anim.start();
    }

    /**
     * Called from both constructors, before any draw, so paint is never null in onDraw.
     */
    public void loadStar(Context context) {
        paint = new Paint();
        starBitmap = toBitmap(ContextCompat.getDrawable(context, R.drawable.ic_star));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(lineTextColor);
        paint.setStrokeWidth(strokeHeight);
        // The left line ends where the filled part begins. With a width of 200 and percent 25, it
        // runs to 150 and the filled line runs from 150 to 200.
        float leftLineDrawTo = width - width / 100.0f * percent;
        canvas.drawLine(leftMargin, height / 2, leftLineDrawTo + leftMargin, height / 2, paint);

        paint.setColor(filledColor);
        paint.setStrokeWidth(strokeHeight);
        float rightDrawFrom = width / 100.0f * percent;
        canvas.drawLine(width - rightDrawFrom + leftMargin, height / 2, width + leftMargin, height / 2, paint);

        paint.setColor(dividerColor);
        paint.setStrokeWidth(strokeHeight);
        // A vertical tick of dividerHeight, centred on the middle of the bar.
        canvas.drawLine(width / 2 + leftMargin, height / 2 - dividerHeight / 2, width / 2 + leftMargin, height / 2 + dividerHeight / 2, paint);

        if (starBitmap != null) {
            // The star is shifted left by half its height to centre it on the boundary. Its top
            // sits at height / 1.7 above the midline, so about 59% of it is above the line; a
            // height of 34 puts 20 pixels above.
            canvas.drawBitmap(starBitmap, width - rightDrawFrom - starBitmap.getHeight() / 2 + leftMargin, height / 2 - (int) (starBitmap.getHeight() / 1.7), null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With a spec width of 400 and a margin of 16, the drawable width is 368 and the bar runs
        // from 16 to 384.
        leftMargin = getResources().getDimensionPixelSize(R.dimen.congratulation_screen_global_margin);
        width = MeasureSpec.getSize(widthMeasureSpec) - leftMargin * 2;
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Without a star, the size fields are still set, and onDraw skips the star.
        if (starBitmap == null) {
            Log.e("RatingView", "BitmapFactory ic_star = null");
            return;
        }

        // Passes the current bitmap and 2.5 × dividerHeight to DisplayUtils.scaleBitmapToWidth and keeps the result; this
        // repeats on every measure pass.
        starBitmap = DisplayUtils.scaleBitmapToWidth(starBitmap, (int) (2.5 * dividerHeight));
    }
}
