/*
 * Extends RecyclerView with a scroll listener, created in every constructor, that does two jobs:
 * it reports whichever child covers a line at half the display height plus a pixel offset, and it
 * asks an EndlessLoader for more items when the list nears its last adapter position. The two
 * scroll callbacks share the loadEnabled and scrolledSinceIdle flags, so once a load is posted no
 * other is posted until the scroll state returns to idle.
 */
package mobi.renvitec.widget.recylerview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import handler.MainThread;

public class EndlessRecyclerView extends RecyclerView {
    /**
     * Assigned in setup, which both constructors call, so the setters below can dereference it.
     */
    public EndlessScrollListener scrollListener;

    public EndlessRecyclerView(final Context context) {
        super(context);
        this.setup(context);
    }

    public EndlessRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    public final void setup(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the display height, not the view height, so a 1920-pixel-tall display gives a
        // centre line at 960.
        this.scrollListener = new EndlessScrollListener(displayMetrics.heightPixels);
        this.addOnScrollListener(this.scrollListener);

        // From API 28 the item animator is removed; on older versions change and move animations
        // become instant while additions still take 300 ms.
        if (Build.VERSION.SDK_INT >= 28) {
            setItemAnimator(null);
        } else {
            if (this.getItemAnimator() != null) {
                this.getItemAnimator().setChangeDuration(0);
                this.getItemAnimator().setMoveDuration(0);
                this.getItemAnimator().setAddDuration(300L);
            }
        }
    }

    public void setCenterPositionListener(CenterPositionListener centerPositionListener) {
        this.scrollListener.centerListener = centerPositionListener;
    }

    public void setEndlessLoader(EndlessLoader loader) {
        this.scrollListener.loader = loader;
    }

    public void setPreLoadMorePixelOffset(int pixelOffset) {
        this.scrollListener.preLoadPixelOffset = pixelOffset;
    }

    public void setPreLoadMorePositionOffset(int positionOffset) {
        this.scrollListener.preLoadPositionOffset = positionOffset;
    }

    public void setPreLoadPrevPositionOffset(int positionMinOffset) {
        this.scrollListener.preLoadPrevPositionOffset = positionMinOffset;
    }

    /**
     * Holds all paging state; loadEnabled is cleared when a load is posted and set again only on
     * SCROLL_STATE_IDLE.
     */
    public static class EndlessScrollListener extends RecyclerView.OnScrollListener {
        public CenterPositionListener centerListener;
        public EndlessLoader loader;

        /**
         * Starts at -1 so the first centred child always counts as a change and is reported with
         * last = -1.
         */
        public int lastCenterPosition = -1;
        public int halfScreenHeight;
        public boolean loadEnabled = true;
        public boolean scrolledSinceIdle;

        public int preLoadPixelOffset;
        public int preLoadPositionOffset;
        public int preLoadPrevPositionOffset;

        public EndlessScrollListener(int windowHeight) {
            this.halfScreenHeight = windowHeight / 2;
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            if (this.loader == null) {
                return;
            }
            // While settling, the end check runs only if nothing scrolled since idle and no load
            // is pending; on idle it runs only if no load is pending.
            if ((newState == RecyclerView.SCROLL_STATE_SETTLING && !scrolledSinceIdle && loadEnabled)
                    || (newState == RecyclerView.SCROLL_STATE_IDLE && loadEnabled)) {
                // Assumes a layout manager and adapter are set by the time scroll callbacks
                // arrive.
                final LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager.getChildCount() > 0) {
                    final View lastVisibleItem = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                    final View firstVisibleItem = layoutManager.getChildAt(0);
                    // load more once the last visible item is within the preload offset of the end
                    if (layoutManager.getPosition(lastVisibleItem) >= recyclerView.getAdapter().getItemCount() - 1 - this.preLoadPositionOffset) {
                        // With 50 items and preLoadPositionOffset 5 the threshold is 50 - 1 - 5 =
                        // 44, so a last visible position of 44 or more posts one loadMore, which
                        // runs after this callback returns.
                        loadEnabled = false;
                        MainThread.mainHandler.post(() -> {
                            loader.loadMore();
                        });
                    } else {
                        layoutManager.getPosition(firstVisibleItem);
                    }
                }
            }
            // Runs after the check above, so an idle event can post a load and still re-arm
            // loading for the next gesture.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                loadEnabled = true;
                scrolledSinceIdle = false;
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            // Set on every scroll step, so a following settle skips the end check in
            // onScrollStateChanged.
            scrolledSinceIdle = true;
            // Nothing to do when there is no centre listener and loading is off or has no loader.
            if (this.centerListener == null && (!loadEnabled || loader == null)) {
                return;
            }
            final LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Stops at the first child straddling the line: with halfScreenHeight 960 and offset 0
            // a child needs top < 960 and bottom > 970, so one ending between 960 and 970 is
            // passed over.
            for (int index = 0, max = layoutManager.getChildCount(); index < max; ++index) {
                final View child = layoutManager.getChildAt(index);
                // the child that covers the (offset) vertical centre of the screen
                if (child.getTop() < this.halfScreenHeight + preLoadPixelOffset
                        && child.getBottom() > this.halfScreenHeight + preLoadPixelOffset + 10) {
                    final int position = layoutManager.getPosition(child);
                    if (this.lastCenterPosition != position) {
                        if (this.centerListener != null) {
                            this.centerListener.onCenterPositionChanged(position, this.lastCenterPosition);
                        }
                        // Only forward motion counts: dy for a vertical layout manager, dx
                        // otherwise, must be positive, and the threshold matches the idle check's.
                        if (this.loader != null && loadEnabled && (layoutManager.canScrollVertically() ? dy : dx) > 0
                                && position >= recyclerView.getAdapter().getItemCount() - 1 - this.preLoadPositionOffset) {
                            loadEnabled = false;
                            MainThread.mainHandler.post(() -> {
                                loader.loadMore();
                            });
                        }
                        // Each position is reported once until another item takes the centre.
                        this.lastCenterPosition = position;
                    }
                    break;
                }
            }
        }
    }

    public interface EndlessLoader {
        void loadMore();
    }

    /**
     * last is the previously centred position, -1 the first time.
     */
    public interface CenterPositionListener {
        void onCenterPositionChanged(final int position, final int last);
    }
}
