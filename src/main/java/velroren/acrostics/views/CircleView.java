/*
 * Draws a circle in one of two styles. Solid is a disc in one colour. Outlined is a white left
 * half with a coloured border arc and a coloured right half. Paints, bounds and radius are built
 * only in onLayout from the measured size, so onDraw draws nothing before the first layout.
 * setColor works before or after that point. setState only flips the flag and waits for the next
 * redraw.
 */
package velroren.acrostics.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Paint backgroundPaint;
    private Paint fillPaint;
    private Paint strokePaint;

    private RectF outerBounds, innerBounds;
    private int radius;

    private boolean solid = true;
    private int color = Color.BLACK;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupPaints(int width, int height) {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Style.FILL);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Style.FILL);
        fillPaint.setColor(color);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Style.STROKE);
        strokePaint.setColor(color);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(3);

        // The outer bounds cover the whole view, so each half arc spans the full width and height.
        outerBounds = new RectF();
        outerBounds.set(0, 0, width, height);

        innerBounds = new RectF();
        // The 1-pixel inset keeps most of the 3-pixel stroke inside the view, since the stroke
        // straddles its path.
        innerBounds.set(1, 1, width - 1, height - 1);

        // Integer half of the width. The disc is centred at (radius, radius), so a width of 40
        // gives a radius of 20 centred at (20, 20); a non-square view still uses the width only.
        radius = width / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null paint means setupPaints has not run yet, because no layout has happened.
        if (backgroundPaint == null)
            return;

        if (solid)
            canvas.drawCircle(radius, radius, radius, fillPaint);

        else {
            // Start 90 and sweep 180 go clockwise from the bottom through the left side to the
            // top. Without the centre, the FILL style fills the half disc cut off by the vertical
            // diameter.
            canvas.drawArc(outerBounds, 90, 180, false, backgroundPaint);
            canvas.drawArc(innerBounds, 90, 180, false, strokePaint);
            // Start -90 and sweep 180 cover the right half, from the top through the right side to
            // the bottom.
            canvas.drawArc(outerBounds, -90, 180, false, fillPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Paints are rebuilt on every layout from the current color field, so a colour set before
        // layout is applied here.
        setupPaints(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    /**
     * Before the first layout only the colour is kept; onLayout builds the paints with it.
     */
    public void setColor(int color) {
        this.color = color;

        if (fillPaint != null)
            fillPaint.setColor(color);
        if (strokePaint != null)
            strokePaint.setColor(color);
        invalidate();
    }

    /**
     * True selects the half-white outlined style and false the solid disc. No invalidate is
     * called, so the change shows only at the next redraw.
     */
    public void setState(boolean outlined) {
        solid = !outlined;
    }
}
