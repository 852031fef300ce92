/*
 * Fades three views of a FadeAnimationController together. On each animation frame, the animator's
 * current Float value becomes the alpha of the background view, the center group and the bottom
 * group; any of them that is null is skipped.
 */
package app.click3;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadeAnimationController controller;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FadeAnimationController animationController = this.controller;
        Objects.requireNonNull(animationController);
        // The animator must produce Float values, for example from ValueAnimator.ofFloat; any
        // other type makes this cast throw ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        View view = animationController.backgroundView;
        if (view != null) {
            view.setAlpha(floatValue);
        }
        ViewGroup centerGroup = animationController.centerGroup;
        if (centerGroup != null) {
            centerGroup.setAlpha(floatValue);
        }
        ViewGroup bottomGroup = animationController.bottomGroup;
        if (bottomGroup != null) {
            bottomGroup.setAlpha(floatValue);
        }
    }

    public AlphaUpdateListener(FadeAnimationController controller) {
        this.controller = controller;
    }
}
