/*
 * Moves a tab indicator drawable between two tabs with separate easing for its left and right
 * edges, so it stretches toward the target and then shrinks into it.
 */
package app.tab;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

public class SlideTabIndicatorInterpolator extends com.google.android.material.tabs.a_2 {
    @Override
    public void b(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF startBounds = a(tabLayout, view);
        RectF endBounds = a(tabLayout, view2);
        float leftFraction;
        float rightFraction;
        // The edge in the direction of travel moves first, the other one follows
        if (startBounds.left < endBounds.left) {
            leftFraction = easeInSine(f);
            // At f = 0.5 the sine curve gives 0.707 and easeInSine gives 0.293, so the leading
            // edge has covered about 71% of its travel while the trailing edge has covered 29%.
            rightFraction = (float) Math.sin((f * 3.141592653589793d) / 2.0d);
        } else {
            leftFraction = (float) Math.sin((f * 3.141592653589793d) / 2.0d);
            rightFraction = easeInSine(f);
        }
        // Both curves are 0 at f = 0 and 1 at f = 1, so the edges start at startBounds and end at
        // endBounds; top and bottom are kept from the drawable.
        drawable.setBounds(AnimationUtils.lerp((int) startBounds.left, (int) endBounds.left, leftFraction), drawable.getBounds().top, AnimationUtils.lerp((int) startBounds.right, (int) endBounds.right, rightFraction), drawable.getBounds().bottom);
    }

    public static float easeInSine(float f) {
        // An ease-in curve: slow at first, fastest at the end.
        return (float) (1.0d - Math.cos((f * 3.141592653589793d) / 2.0d));
    }
}
