package mobi.renvitec.common.views.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull down to refresh, and load more when the content is scrolled to its end. The scroll mode
 * says which of the two are on; an optional footer view is shown under the content while it is at
 * its end.
 */
public class SwipeRefreshPlus extends SwipeRefreshLayout {

    /** Loading more at the end of the content. */
    public static final int MODE_LOAD_MORE = 1;
    /** Pull down to refresh. */
    public static final int MODE_REFRESH = 2;
    /** Neither refresh nor load more. */
    public static final int MODE_NONE = 4;

    /** Called when the user pulls down, and when the content reaches its end. */
    public interface OnRefreshListener {
        void onRefresh();

        default void onLoadMore() {
        }
    }

    /** Same as {@link OnRefreshListener}. */
    public interface RefreshListener extends OnRefreshListener {
    }

    private int scrollMode = MODE_REFRESH;
    private OnRefreshListener refreshListener;
    private View footerView;
    private boolean loadingMore;

    public SwipeRefreshPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner scales in where it stands: moved back when the page is taken off the window in
        // the middle of a layout (a pager's page sliding out), it asked a layout then, which dropped
        // the pending layout of the list beside it (rows just loaded stayed undrawn).
        setProgressViewOffset(true, getProgressViewStartOffset(), getProgressViewEndOffset());
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Mode 2 refreshes on pull down, 1 loads more at the end (they can be or-ed), 4 does neither. */
    public void setScrollMode(int mode) {
        this.scrollMode = mode;
        setEnabled((mode & MODE_NONE) == 0 && (mode & MODE_REFRESH) != 0);
    }

    /** Turns pull-down refresh off. */
    public void disableRefresh() {
        setEnabled(false);
    }

    /**
     * Marks a load-more as running or finished; the end of the content starts a new one only
     * after the last one was marked finished.
     */
    public void setLoadMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    /** Shows or hides the refreshing state; hiding it also ends a load more. */
    public void setRefresh(boolean refresh) {
        if (!refresh) {
            loadingMore = false;
        }
        setRefreshing(refresh);
    }

    /**
     * Shows the refreshing state only; the listener runs on a pull down (the read-more page, its
     * one caller, closes itself on a pull and called this right after opening).
     */
    public void startRefresh() {
        setRefreshing(true);
    }

    public boolean isRefresh() {
        return isRefreshing() || loadingMore;
    }

    /** A view shown under the content once the content is scrolled to its end. */
    public void setFooterView(View view, ViewGroup.LayoutParams params) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, params);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footerView != null) {
            measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (footerView != null && footerView.getVisibility() != GONE) {
            int height = footerView.getMeasuredHeight();
            int width = getMeasuredWidth();
            int childLeft = (width - footerView.getMeasuredWidth()) / 2;
            int childBottom = getMeasuredHeight() - getPaddingBottom();
            footerView.layout(childLeft, childBottom - height, childLeft + footerView.getMeasuredWidth(), childBottom);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        onContentScrolled(target, dyConsumed + dyUnconsumed);
    }

    private void onContentScrolled(View target, int dy) {
        boolean atEnd = dy > 0 && !target.canScrollVertically(1);
        if (footerView != null) {
            int visibility = atEnd || (!target.canScrollVertically(1) && target.canScrollVertically(-1)) ? VISIBLE : GONE;
            if (footerView.getVisibility() != visibility) {
                footerView.setVisibility(visibility);
            }
        }
        if (atEnd && (scrollMode & MODE_LOAD_MORE) != 0 && (scrollMode & MODE_NONE) == 0
                && !loadingMore && !isRefreshing() && refreshListener != null) {
            loadingMore = true;
            refreshListener.onLoadMore();
        }
    }
}
