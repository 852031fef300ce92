package app.conversation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides the record bar's start padding of a ConversationDetailFragment from one value to another
 * as the animation runs (used when the keyboard shows or hides).
 */
public class PaddingAnimation extends Animation {
    public final ConversationDetailFragment fragment;
    public final int fromPadding;
    public final int toPadding;

    public PaddingAnimation(ConversationDetailFragment fragment, int fromPadding, int toPadding) {
        this.fragment = fragment;
        this.fromPadding = fromPadding;
        this.toPadding = toPadding;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        View bar = fragment.recordBar;
        int padding = fromPadding + (int) ((toPadding - fromPadding) * interpolatedTime);
        bar.setPaddingRelative(padding, bar.getPaddingTop(), bar.getPaddingEnd(), bar.getPaddingBottom());
    }
}
