/*
 * Holds typed references to a FrameLayout root and nine children: three linear layouts, a cancel
 * text, three RecyclerViews, an auto-complete search field and a nested
 * MutualFriendsNoDataLayBinding. It does not implement ViewBinding and offers no inflate, so the
 * caller inflates the layout and passes its root to bind. bind finds each child by a friends_list_
 * id, and the include by R.id.bh7. It builds the object only when all are present; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package mobi.renvitec.im.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class FragmentFriendsListBinding {

    /**
     * bind casts the root it was given to FrameLayout, so a root of another type throws
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout autoResultLay;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final RecyclerView fragmentSearchRecyclerView;

    /**
     * Nested binding for the include found under R.id.bh7; it is not itself a View.
     */
    @NonNull
    public final MutualFriendsNoDataLayBinding noDataLay;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatAutoCompleteTextView searchEt;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final RecyclerView searchList;

    @NonNull
    public final LinearLayout searchResultLay;

    /**
     * Stores references as passed, without checks, in bind's lookup order.
     */
    public FragmentFriendsListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout autoResultLay, @NonNull TextView cancel, @NonNull RecyclerView fragmentSearchRecyclerView, @NonNull MutualFriendsNoDataLayBinding noDataLay, @NonNull RecyclerView recyclerView, @NonNull AppCompatAutoCompleteTextView searchEt, @NonNull LinearLayout searchLayout, @NonNull RecyclerView searchList, @NonNull LinearLayout searchResultLay) {
        this.rootView = rootView;
        this.autoResultLay = autoResultLay;
        this.cancel = cancel;
        this.fragmentSearchRecyclerView = fragmentSearchRecyclerView;
        this.noDataLay = noDataLay;
        this.recyclerView = recyclerView;
        this.searchEt = searchEt;
        this.searchLayout = searchLayout;
        this.searchList = searchList;
        this.searchResultLay = searchResultLay;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static FragmentFriendsListBinding bind(@NonNull View view) {
        // The starting 0 never reaches the message, since id is set before every lookup and every
        // break.
        int id = 0;
        missing: {
            // Lookup order fixes which missing view is named. For example, with cancel missing,
            // autoResultLay is found first and id is R.id.friends_list_cancel at the break.
            id = R.id.friends_list_auto_result_lay;
            LinearLayout autoResultLay = ViewBindings.findChildViewById(view, id);
            if (autoResultLay == null) {
                break missing;
            }
            id = R.id.friends_list_cancel;
            TextView cancel = ViewBindings.findChildViewById(view, id);
            if (cancel == null) {
                break missing;
            }
            id = R.id.friends_list_fragment_search_recycler_view;
            RecyclerView fragmentSearchRecyclerView = ViewBindings.findChildViewById(view, id);
            if (fragmentSearchRecyclerView == null) {
                break missing;
            }
            id = R.id.bh7;
            // Found as a plain View and then wrapped, since the include is described by its own
            // binding class.
            View noDataLayView = ViewBindings.findChildViewById(view, id);
            if (noDataLayView == null) {
                break missing;
            }
            // MutualFriendsNoDataLayBinding.bind resolves the include's own children from the
            // found view before the remaining lookups continue.
            MutualFriendsNoDataLayBinding noDataLay = MutualFriendsNoDataLayBinding.bind(noDataLayView);
            id = R.id.friends_list_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missing;
            }
            id = R.id.friends_list_search_et;
            AppCompatAutoCompleteTextView searchEt = ViewBindings.findChildViewById(view, id);
            if (searchEt == null) {
                break missing;
            }
            id = R.id.friends_list_search_layout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(view, id);
            if (searchLayout == null) {
                break missing;
            }
            id = R.id.friends_list_search_list;
            RecyclerView searchList = ViewBindings.findChildViewById(view, id);
            if (searchList == null) {
                break missing;
            }
            id = R.id.friends_list_search_result_lay;
            LinearLayout searchResultLay = ViewBindings.findChildViewById(view, id);
            if (searchResultLay == null) {
                break missing;
            }
            return new FragmentFriendsListBinding((FrameLayout) view, autoResultLay, cancel, fragmentSearchRecyclerView, noDataLay, recyclerView, searchEt, searchLayout, searchList, searchResultLay);
        }
        // getResourceName renders the failing id as package:type/entry for the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
