package transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Depth paging: the page leaving to the left slides as usual, the page coming from the right
 * stays in place and grows from 75% while it fades in; pages further off, the resting next page
 * among them, are hidden in their own place.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position >= 1) {
            page.setAlpha(0f);
            page.setTranslationX(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // Counters the default slide so the page stays where it is.
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
