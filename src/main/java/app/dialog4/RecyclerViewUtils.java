/*
 * Wraps RecyclerView scroll calls in a check that the target position exists in the current
 * adapter.
 */
package app.dialog4;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {
    /**
     * Sets the animator's change duration to 0. A null view or one without an animator is left
     * alone.
     */
    public static void disableItemAnimator(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0L);
        }
    }

    public static void scrollToPositionSafely(RecyclerView recyclerView, int i) {
        // Only positions 0 to itemCount-1 scroll. With 5 items, position 4 scrolls, while 5 or -1
        // is silently ignored, as is a missing adapter.
        if (recyclerView.getAdapter() != null && i > -1 && i < recyclerView.getAdapter().getItemCount()) {
            recyclerView.scrollToPosition(i);
        }
    }

    public static void smoothScrollToPositionSafely(RecyclerView recyclerView, int i) {
        // Same range rule, with an animated scroll.
        if (recyclerView.getAdapter() != null && i > -1 && i < recyclerView.getAdapter().getItemCount()) {
            recyclerView.smoothScrollToPosition(i);
        }
    }
}
