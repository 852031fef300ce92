/*
 * Waits for a RecyclerView's smooth scroll to end, then nudges the list horizontally. While the
 * layout manager reports smooth scrolling, it posts a fresh copy of itself to the main handler.
 * Once scrolling stops, it scrolls by half the view width minus half the offset.
 */
package points.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.splitinstall.SplitUtils;

import handler.MainThread;

public final class ScrollCheckRunnable implements Runnable {
    public final RecyclerView.LayoutManager layoutManager;
    public final PointsSectionBinder host;
    public final int offset;
    public final RecyclerView recyclerView;

    public ScrollCheckRunnable(RecyclerView.LayoutManager layoutManager, PointsSectionBinder host, RecyclerView recyclerView, int offset) {
        this.layoutManager = layoutManager;
        this.host = host;
        this.recyclerView = recyclerView;
        this.offset = offset;
    }

    @Override
    public final void run() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        PointsSectionBinder host = this.host;
        RecyclerView recyclerView = this.recyclerView;
        int offset = this.offset;
        SplitUtils.checkParameterNotNull(host, "this$0");
        SplitUtils.checkParameterNotNull(recyclerView, "$this_checkScrolling");
        boolean smoothScrolling = true;
        // A null layout manager counts as not scrolling, so the nudge runs at once.
        if (layoutManager == null || !layoutManager.isSmoothScrolling()) {
            smoothScrolling = false;
        }
        if (smoothScrolling) {
            // check again once the running smooth scroll has finished
            MainThread.mainHandler.postDelayed(new ScrollCheckRunnable(layoutManager, host, recyclerView, offset), 0L);
        } else {
            // For example, width 1080 and offset 200 give scrollBy(540 - 100, 0), a shift of 440
            // pixels along x. An offset larger than the width gives a negative shift.
            recyclerView.scrollBy((recyclerView.getWidth() / 2) - (offset / 2), 0);
        }
    }
}
