package app.click3;

import android.animation.ValueAnimator;

import java.util.Objects;

import mobi.renvitec.widget.view.MTExpandableTextView;

/**
 * Per-frame animator callback chosen by caseId. Case 0 expects a FadeAnimationController; every
 * other value expects an MTExpandableTextView.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseId;
    public final Object target;
    private ValueAnimator startAnimator;
    private float lastFraction;
    private int startHeight;
    private float startDelta;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.caseId) {
            case 0:
                FadeAnimationController controller = (FadeAnimationController) this.target;
                Objects.requireNonNull(controller);
                // The animator must produce Float values, for example from ValueAnimator.ofFloat,
                // or this cast throws.
                controller.setAnimatedValue(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                MTExpandableTextView expandableTextView = (MTExpandableTextView) this.target;
                int defaultValue = MTExpandableTextView.DEFAULT_VALUE;
                float fraction = valueAnimator.getAnimatedFraction();
                if (this.startAnimator != valueAnimator || fraction < this.lastFraction) {
                    this.startAnimator = valueAnimator;
                    this.startHeight = expandableTextView.getHeight();
                    this.startDelta = (expandableTextView.expanded ? expandableTextView.collapsedHeight : (expandableTextView.getHeight() + expandableTextView.fullTextHeight) - expandableTextView.textView.getHeight()) - this.startHeight;
                }
                this.lastFraction = fraction;
                int height = this.startHeight;
                // The target is collapsedHeight when expanded, otherwise the current height plus
                // the text's unshown height. Example: height 100, collapsedHeight 60 and fraction
                // 0.5 give delta -40 and newHeight 80. The start height and delta are taken on the
                // first frame of each run, and a fraction of 1 lands exactly on the target.
                float heightDelta = this.startDelta;
                // interpolate from the start height towards the target height
                int newHeight = (int) (fraction * heightDelta + height);
                // Keeps the text view extraHeight shorter than the container. The int cast
                // truncates toward zero.
                expandableTextView.textView.setMaxHeight(newHeight - expandableTextView.extraHeight);
                expandableTextView.getLayoutParams().height = newHeight;
                expandableTextView.requestLayout();
                return;
        }
    }

    public AnimationUpdateListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
