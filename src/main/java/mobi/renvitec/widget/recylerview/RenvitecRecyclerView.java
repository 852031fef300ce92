/*
 * Adds a smooth scroll to the last adapter item whose pace follows a speed factor, through a
 * LinearSmoothScroller subclass kept in smoothScroller.
 */
package mobi.renvitec.widget.recylerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RenvitecRecyclerView extends EndlessRecyclerView {

    public RenvitecRecyclerView(final Context context) {
        super(context);
    }

    public SpeedSmoothScroller smoothScroller;

    public RenvitecRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing without a context, layout manager or items; a factor of zero or less is treated
     * as 1.
     */
    public void scrollToEndAtSpeed(double speedFactor) {
        if (getContext() == null) {
            return;
        }
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        smoothScroller = new SpeedSmoothScroller(getContext());
        if (speedFactor <= 0) {
            speedFactor = 1.0;
        }
        smoothScroller.speedFactor = speedFactor;
        smoothScroller.setTargetPosition(adapter.getItemCount() - 1);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    public static class SpeedSmoothScroller extends LinearSmoothScroller {
        public double speedFactor;

        public SpeedSmoothScroller(Context context) {
            super(context);
            this.speedFactor = 1.0;
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Milliseconds for dx pixels are 4 per pixel divided by the factor, rounded up: 1000
            // pixels take 2000 ms at factor 2 and 8000 ms at factor 0.5.
            return (int) Math.ceil((double) (Math.abs(dx) * 4) / speedFactor);
        }
    }
}
