/*
 * Turns two-finger touch events into scale callbacks. onTouchEvent keeps a copy of the event from
 * the second finger's press as a baseline, and on each later move scaleChanged compares the finger
 * spread of that baseline with the current one. When the spread differs enough, the listener gets
 * both distances and the current event becomes the new baseline, so each callback measures the
 * change since the last reported one. A first finger down, a finger lifting, cancellation, or more
 * than two pointers clears the baseline, and isTracking reports whether one is held.
 */
package velroren.acrostics.views.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PinchDetector {

    private final Context context;
    private final PinchListener listener;
    /**
     * Baseline for the next spread comparison; it is non-null only between a second finger going
     * down and the gesture ending.
     */
    private MotionEvent previousEvent;

    public PinchDetector(Context context, PinchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // A pinch is reported only when the distance between the two fingers changed by more than ten touch slops.
    private boolean scaleChanged(MotionEvent previousEvent, MotionEvent currentEvent) {
        if (previousEvent != null && currentEvent != null) {
            float previousDistance = (float) Math.sqrt(Math.pow(previousEvent.getX(0) - previousEvent.getX(1), 2) + Math.pow(previousEvent.getY(0) - previousEvent.getY(1), 2));
            float currentDistance = (float) Math.sqrt(Math.pow(currentEvent.getX(0) - currentEvent.getX(1), 2) + Math.pow(currentEvent.getY(0) - currentEvent.getY(1), 2));
            // Touch slop is in pixels scaled for screen density, so a slop of 8 px means the
            // spread must change by more than 80 px.
            float threshold = ViewConfiguration.get(this.context).getScaledTouchSlop() * 10;
            if (!(Math.abs(previousDistance - currentDistance) <= threshold)) {
                this.listener.onScale(previousDistance, currentDistance);
                return true;
            }
        }

        return false;
    }

    public boolean isTracking() {
        return this.previousEvent != null;
    }

    @SuppressLint("Recycle")
    public boolean onTouchEvent(MotionEvent currentEvent) {
        try {
            int pointerCount = currentEvent.getPointerCount();
            if (pointerCount > 0 && pointerCount <= 2) {
                switch (currentEvent.getActionMasked()) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        this.previousEvent = MotionEvent.obtain(currentEvent);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (this.previousEvent != null && this.scaleChanged(this.previousEvent, currentEvent)) {
                            this.previousEvent = MotionEvent.obtain(currentEvent);
                        }
                        // Moves are consumed even when there is no baseline or the change is too
                        // small.
                        return true;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        this.previousEvent = null;
                        return false;
                    default:
                        return false;
                }
            } else {
                this.previousEvent = null;
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
