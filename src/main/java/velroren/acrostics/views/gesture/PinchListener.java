/*
 * Receives the finger spread in pixels before and after a detected pinch change.
 */
package velroren.acrostics.views.gesture;

public interface PinchListener {
    void onScale(float previousSize, float currentSize);
}
