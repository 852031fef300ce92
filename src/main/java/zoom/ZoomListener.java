package zoom;

/**
 * Hears a zoom controller's drag: its state and the horizontal drag offset in pixels.
 */
public interface ZoomListener {
    void onZoom(ZoomController zoomController, int state, float offset);
}
