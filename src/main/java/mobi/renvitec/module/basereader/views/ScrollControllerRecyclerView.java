/*
 * A RecyclerView that can attach a scroll-state listener to a child RecyclerView, while its own
 * touch interception is left to the base class.
 */
package mobi.renvitec.module.basereader.views;

import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollControllerRecyclerView extends RecyclerView {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public void setChildRecyclerView(RecyclerView childRecyclerView) {
        childRecyclerView.addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast assumes the child uses a LinearLayoutManager; any other manager type
                // throws ClassCastException, and a missing manager is skipped.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }
        });
    }

    protected ScrollControllerRecyclerView() {
        super(null);
    }
}
