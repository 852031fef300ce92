/*
 * Waits for the first layout of a sticker page, measures the RecyclerView's parent and, if the
 * height is usable, caches it for all pages and lets the page build its adapter.
 */
package app.sticker;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewportLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StickerPageFragment fragment;

    @Override
    public void onGlobalLayout() {
        int measuredHeight = ((View)fragment.recyclerView.getParent()).getMeasuredHeight();
        // A parent shorter than MIN_HEIGHT is not cached, so no adapter is built from this pass.
        if (measuredHeight >= StickerPageFragment.MIN_HEIGHT) {
            StickerPageFragment.cachedHeight = measuredHeight;
            fragment.updateAdapter();
        }
        // The listener is removed after its first call either way. Later layout passes do not
        // measure again.
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public ViewportLayoutListener(StickerPageFragment stickerPageFragment) {
        this.fragment = stickerPageFragment;
    }
}
