/*
 * Forwards each frame's Float value from a ValueAnimator to
 * FadeAnimationController.setAnimatedValue, which decides what that value drives.
 */
package app.click3;

import android.animation.ValueAnimator;

import java.util.Objects;

public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadeAnimationController controller;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FadeAnimationController animationController = this.controller;
        // A null controller fails here with NullPointerException, before the call below.
        Objects.requireNonNull(animationController);
        animationController.setAnimatedValue(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    public ValueUpdateListener(FadeAnimationController controller) {
        this.controller = controller;
    }
}
