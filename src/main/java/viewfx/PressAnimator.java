package viewfx;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Tints one toolbar view (its text colour, or an image's colour filter) and animates it to each new
 * colour that changeColor is given; asking again for the colour already shown or being shown does nothing.
 */
public class PressAnimator {
    private View view;
    private ValueAnimator animator;
    private Integer targetColor;

    public void attach(View view) {
        this.view = view;
    }

    public void changeColor(int color) {
        if (view == null || (targetColor != null && targetColor == color)) {
            return;
        }
        int from = targetColor != null ? targetColor : (view instanceof TextView ? ((TextView) view).getCurrentTextColor() : color);
        targetColor = color;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofArgb(from, color);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> apply((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private void apply(int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        }
    }
}
