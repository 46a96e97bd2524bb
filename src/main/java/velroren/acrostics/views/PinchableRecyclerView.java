/*
 * A recycler view that turns a two-finger pinch into a single in or out callback per gesture. A
 * ScaleGestureDetector is fed from the view's touch listener. The first scale step past about 2.5%
 * in either direction calls the PinchListener. It then sets the shared scaling flag, which stays
 * set until the next gesture begins. setOnPinchListener must be called before any pinch, because
 * onScale calls the listener directly.
 */
package velroren.acrostics.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;

public class PinchableRecyclerView extends RecyclerView {

    PinchListener pinchListener;
    /**
     * Set once a pinch has been reported and reset at each gesture start.
     */
    boolean scaling = false;

    public PinchableRecyclerView(Context context) {
        super(context);
        setupPinchGestures();
    }

    public PinchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPinchGestures();
    }

    public PinchableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPinchGestures();
    }

    private void setupPinchGestures() {

        OnScaleGestureListener scaleListener = new OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                // Report at most one pinch per gesture
                if (scaling == false) {
                    double factor = detector.getScaleFactor();

                    // The factor is the change since the previous event. Spreading the fingers,
                    // e.g. 1.03, reports onPinch(false); closing them, e.g. 0.97, reports
                    // onPinch(true). Factors between 0.975 and 1.025 report nothing.
                    if (factor > 1.025) {
                        pinchListener.onPinch(false);
                        scaling = true;
                    }

                    if (factor < 0.975) {
                        pinchListener.onPinch(true);
                        scaling = true;
                    }
                }
                // Returning true makes the detector take this event as its new reference, so each
                // factor is the step since the last event, not since the gesture began.
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Clearing the flag lets this new gesture report its own pinch.
                scaling = false;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {}
        };

        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);

        setOnTouchListener((v, event) -> {
            // Any IllegalArgumentException the detector throws is only printed, and the event
            // still gets the return value below.
            try {
                scaleDetector.onTouchEvent(event);
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Consuming events while exactly two pointers are down stops the list from also
            // handling them as a scroll.
            return event.getPointerCount() == 2;
        });
    }

    public interface PinchListener {
        void onPinch(boolean in);
    }

    public void setOnPinchListener(PinchableRecyclerView.PinchListener listener) {
        this.pinchListener = listener;
    }
}
