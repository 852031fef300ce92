/*
 * Adds each vertical scroll delta to the fragment's scrollY, keeps it from going below zero, and
 * shows the back-to-top view once it passes 15px.
 */
package discover2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderScrollListener extends RecyclerView.OnScrollListener {

    public final DiscoverFragment fragment;

    public HeaderScrollListener(DiscoverFragment hostFragment) {
        this.fragment = hostFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.scrollY += dy;
        // Clamping stops overscroll or fling deltas from driving the running total negative.
        if (fragment.scrollY < 0){
            fragment.scrollY = 0;
        }
        int deltaY = fragment.scrollY;

        if (fragment.backToTopView != null) {
            // For example, scrolling by 10 and then 8 gives 18, which shows the view, and
            // scrolling back to 0 hides it.
            if (deltaY > 15) {
                fragment.backToTopView.setVisibility(View.VISIBLE);
            } else {
                fragment.backToTopView.setVisibility(View.GONE);
            }
        }
    }

}
