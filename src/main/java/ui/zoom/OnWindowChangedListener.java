package ui.zoom;

/**
 * Told when the window that a floating view sits in changes visibility; the value is a
 * View visibility (View.VISIBLE is 0).
 */
public interface OnWindowChangedListener {
    void removeFloatView(int visibility);
}
