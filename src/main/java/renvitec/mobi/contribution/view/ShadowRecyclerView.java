/*
 * Keeps vertical fading edges on at all times but gives the top edge no strength, so only the
 * bottom edge of the list fades.
 */
package renvitec.mobi.contribution.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ShadowRecyclerView extends RecyclerView {
    public ShadowRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setVerticalFadingEdgeEnabled(boolean verticalFadingEdgeEnabled) {
        //ignore
        super.setVerticalFadingEdgeEnabled(true);
    }

    /**
     * Returning 0 removes the top fade even though vertical fading edges stay enabled.
     */
    @Override
    public float getTopFadingEdgeStrength() {
        return 0f;
    }

    /**
     * 是否切换顶部阴影
     *
     * @return true if this view has vertical fading edge
     * enabled, false otherwise
     */
    @Override
    public boolean isVerticalFadingEdgeEnabled() {
        return true;
    }
}
