package mobi.renvitec.widget.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ui.zoom.ZoomHeightListener;

/**
 * A CoordinatorLayout whose zoom view (a header image) grows taller while the user pulls down with
 * the header fully shown, up to the maximum height, and springs back to its own height on release.
 */
public class ZoomCoordinatorLayout extends CoordinatorLayout {

    /** How much of a finger's pull goes into the zoom view's height. */
    private static final float PULL_RATIO = 0.5f;
    private static final long RESTORE_DURATION_MS = 200L;

    /** The view that is stretched. */
    public View zoomView;
    /** The zoom view's own height, measured before the first pull. */
    public float zoomViewHeight;

    private int maxHeight = Integer.MAX_VALUE;
    private float lastY;
    private float pullOffset;
    private ValueAnimator restoreAnimator;

    public ZoomCoordinatorLayout(Context context) {
        super(context);
    }

    public ZoomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomView(View view) {
        this.zoomView = view;
        this.zoomViewHeight = 0f;
        this.pullOffset = 0f;
    }

    /** The tallest the zoom view may grow, in pixels. */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                if (restoreAnimator != null) {
                    restoreAnimator.cancel();
                }
                if (zoomViewHeight <= 0f) {
                    zoomViewHeight = zoomView.getHeight();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (zoomViewHeight > 0f && (pullOffset > 0f || (dy > 0f && isZoomViewFullyShown()))) {
                    float room = Math.max(0f, maxHeight - zoomViewHeight);
                    pullOffset = Math.max(0f, Math.min(room, pullOffset + dy * PULL_RATIO));
                    setZoomHeight(pullOffset);
                    if (pullOffset > 0f) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullOffset > 0f) {
                    restoreAnimator = ValueAnimator.ofFloat(pullOffset, 0f).setDuration(RESTORE_DURATION_MS);
                    restoreAnimator.addUpdateListener(new ZoomHeightListener(this));
                    restoreAnimator.start();
                    pullOffset = 0f;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether the zoom view's top is not scrolled above this layout's top. */
    private boolean isZoomViewFullyShown() {
        int[] own = new int[2];
        int[] zoom = new int[2];
        getLocationOnScreen(own);
        zoomView.getLocationOnScreen(zoom);
        return zoom[1] >= own[1];
    }

    private void setZoomHeight(float offset) {
        ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
        layoutParams.height = (int) (zoomViewHeight + offset);
        zoomView.setLayoutParams(layoutParams);
    }
}
