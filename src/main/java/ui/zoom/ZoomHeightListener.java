/*
 * Animator update listener that resizes the zoom view of a ZoomCoordinatorLayout on each frame,
 * adding the animated offset to its recorded base height.
 */
package ui.zoom;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import java.util.Objects;

import mobi.renvitec.widget.layout.ZoomCoordinatorLayout;

public final class ZoomHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomCoordinatorLayout zoomLayout;

    public ZoomHeightListener(ZoomCoordinatorLayout zoomCoordinatorLayout) {
        this.zoomLayout = zoomCoordinatorLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ZoomCoordinatorLayout zoomCoordinatorLayout = this.zoomLayout;
        Objects.requireNonNull(zoomCoordinatorLayout);
        // The animator must produce Float values, otherwise this cast throws.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        float baseHeight = zoomCoordinatorLayout.zoomViewHeight;
        // A zero or negative base height skips the update, which also avoids dividing by zero.
        if (baseHeight > 0.0f) {
            // Stretch the zoom view by the animated offset relative to its base height.
            ViewGroup.LayoutParams layoutParams = zoomCoordinatorLayout.zoomView.getLayoutParams();
            // The ratio times the base equals base plus offset, truncated to int: base 300 and
            // value 60 give (360/300)*300 = 360 pixels.
            layoutParams.height = (int) (((baseHeight + floatValue) / baseHeight) * zoomCoordinatorLayout.zoomViewHeight);
            zoomCoordinatorLayout.zoomView.setLayoutParams(layoutParams);
        }
    }
}
