/*
 * Lays out children left to right and wraps to a new row when the next child would pass the width.
 * Each child's spacing comes from its own LayoutParams. onMeasure measures every visible child,
 * counts row breaks and stores the tallest child plus its vertical spacing in lineHeight. onLayout
 * replays the same wrap test and steps down by that stored height, so it relies on onMeasure
 * having run first. All rows share one height, and gone children take no space.
 */
package velroren.acrostics.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    /**
     * Height of every row, set in onMeasure and read in onLayout.
     */
    private int lineHeight;

    // Constructors
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // The casts to LayoutParams in onMeasure and onLayout rely on each child carrying this
        // type.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // The default spacing is 1 pixel horizontally and 1 pixel vertically.
        return new LayoutParams(1, 1);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children declared in a layout file get the default spacing too.
        return generateDefaultLayoutParams();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childw = child.getMeasuredWidth();
                int childh = child.getMeasuredHeight();
                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                // This break test is the same one onMeasure uses to count rows, so both passes
                // agree on where rows start.
                if (xPos + childw > width) {
                    xPos = getPaddingLeft();
                    yPos += lineHeight;
                }

                child.layout(xPos, yPos, xPos + childw, yPos + childh);
                // Spacing is added after each child and counts in the next break test. With a
                // width of 100, children 40 wide and spacing 1, children go at 0 and 41, and the
                // third wraps because 82 + 40 > 100.
                xPos += childw + lp.horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available width and height exclude padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int size = getChildCount();

        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        int maxHeight = 0;
        int rows = 0;

        // The children's height spec: AT_MOST the available height when the parent gives
        // AT_MOST, otherwise unconstrained.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Each child may be at most the available width, whatever its own LayoutParams
                // size.
                child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightSpec);
                int childw = child.getMeasuredWidth();
                int childh = child.getMeasuredHeight();
                // The row height is the tallest child plus its vertical spacing, taken over all
                // rows, not per row.
                maxHeight = Math.max(maxHeight, childh + lp.verticalSpacing);

                if (xPos + childw > widthSize) {
                    xPos = getPaddingLeft();
                    // rows counts breaks, so there are rows + 1 rows in total.
                    rows++;
                }
                xPos += childw + lp.horizontalSpacing;
            }
        }
        // Every row break advances by the final maxHeight, as onLayout does.
        yPos += rows * maxHeight;

        // Stored for onLayout, which steps down by this amount at each break.
        this.lineHeight = maxHeight;

        int width = widthSize;
        // UNSPECIFIED gives the content height yPos + maxHeight. AT_MOST gives the smaller of the
        // content height and heightSize. EXACTLY gives heightSize. With no visible children
        // maxHeight is 0, so the content height is just paddingTop.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? yPos + maxHeight : MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? yPos + maxHeight < heightSize ? yPos + maxHeight : heightSize : heightSize;

        setMeasuredDimension(width, height);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int horizontalSpacing;
        public final int verticalSpacing;

        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            // The base width and height are 0 and are not read here; child width comes from the
            // AT_MOST spec in onMeasure.
            super(0, 0);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }
}
