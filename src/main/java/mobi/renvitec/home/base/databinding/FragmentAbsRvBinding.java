/*
 * Binds a FrameLayout root to its progress bar and recycler view children, found by id in bind,
 * which returns the binding or throws naming the first missing child.
 */
package mobi.renvitec.home.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAbsRvBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;

    public FragmentAbsRvBinding(FrameLayout rootView, ProgressBar progressBar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /**
     * Checks bp5 before bvj and sets id before each lookup, so a failed lookup leaves id on the
     * missing view; a root that is not a FrameLayout fails the final cast.
     */
    public static FragmentAbsRvBinding bind(View rootView) {
        int id = R.id.bp5;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.bp5);
        if (progressBar != null) {
            id = R.id.bvj;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.bvj);
            if (recyclerView != null) {
                return new FragmentAbsRvBinding((FrameLayout) rootView, progressBar, recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
