/*
 * Holds a FrameLayout root together with a nested MutualFriendsNoDataLayBinding and a
 * RecyclerView, all handed in ready-made through the constructor.
 */
package mobi.renvitec.im.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class FragmentContractFriendsBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * A nested binding rather than a view; its own root and children are reached through it.
     */
    @NonNull
    public final MutualFriendsNoDataLayBinding noDataLay;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentContractFriendsBinding(@NonNull FrameLayout rootView, @NonNull MutualFriendsNoDataLayBinding noDataLay, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.noDataLay = noDataLay;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
