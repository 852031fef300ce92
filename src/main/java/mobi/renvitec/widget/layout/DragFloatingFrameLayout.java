/*
 * Lets the user drag a frame by changing its translation, clamped so the frame stays inside its
 * parent. onInterceptTouchEvent records the down position and translation and decides when a
 * gesture becomes a drag. onTouchEvent then applies the finger's offset from that snapshot through
 * moveTo. Both handlers share the dragging flag and the down snapshot, and both reset them on a
 * down event.
 */
package mobi.renvitec.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import ui.zoom.OnWindowChangedListener;

/**
 * A floating frame the user can drag around inside its parent. A touch that moves less than the
 * touch slop stays a click for the children; a longer move drags the frame and is kept from them.
 * The listener hears each visibility change of the window the frame is shown in.
 */
public class DragFloatingFrameLayout extends FrameLayout {
    /**
     * Distance in pixels a finger must move, on either axis, before the gesture counts as a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates at touch down; offsets are measured from here so the frame's own
     * movement does not skew them.
     */
    private float downRawX;
    private float downRawY;
    private float downTranslationX;
    private float downTranslationY;
    private boolean dragging;
    private OnWindowChangedListener onWindowChangedListener;

    public DragFloatingFrameLayout(Context context) {
        this(context, null);
    }

    public DragFloatingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnWindowChangedListener(OnWindowChangedListener listener) {
        onWindowChangedListener = listener;
    }

    /**
     * Forwards every window visibility value, not only hides, to the listener when one is set.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (onWindowChangedListener != null) {
            onWindowChangedListener.removeFloatView(visibility);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Crossing the slop on either axis is enough, e.g. with a slop of 8 px a 9 px
                // horizontal move counts even with no vertical motion.
                if (!dragging && (Math.abs(event.getRawX() - downRawX) > touchSlop
                        || Math.abs(event.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children, which receive a cancel,
        // and sends later events to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the down event.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Example: a down at raw (100, 200) with translation (10, 0), then a move to raw
                // (130, 180), asks for translation (40, -20).
                moveTo(downTranslationX + event.getRawX() - downRawX,
                        downTranslationY + event.getRawY() - downRawY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the frame, keeping it wholly inside its parent. */
    private void moveTo(float translationX, float translationY) {
        View parent = (View) getParent();
        if (parent != null) {
            // Translation is an offset from the laid-out position, so these limits keep the
            // frame's edges inside the parent. For example, left 50 and right 150 in a 400 px
            // parent allow -50 to 250. A frame wider than the parent is held at minX.
            float minX = -getLeft();
            float maxX = parent.getWidth() - getRight();
            float minY = -getTop();
            float maxY = parent.getHeight() - getBottom();
            translationX = Math.max(minX, Math.min(maxX, translationX));
            translationY = Math.max(minY, Math.min(maxY, translationY));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
