/*
 * Holds typed references to the FrameLayout root of R.layout.fragment_channel_sub and sixteen
 * views found under it. Each inflate overload inflates the layout, optionally attaches it, and
 * hands the root to bind. bind looks the children up one at a time in a fixed order and builds an
 * instance only when all of them are found. The constructor is private, so every instance comes
 * from bind, and every field is therefore non-null.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * Binding for a channel tab: the refreshable list, the filter bar that appears once the list is scrolled, and the full filter panel.
 */
public final class FragmentChannelSubBinding implements ViewBinding {
    /**
     * Private. Callers reach it only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout scrolledHeader;

    @NonNull
    public final LinearLayout scrolledHeaderContent;

    @NonNull
    public final LinearLayout selectBar;

    @NonNull
    public final TextView selection1;

    @NonNull
    public final View divider2;

    @NonNull
    public final TextView selection2;

    @NonNull
    public final View divider3;

    @NonNull
    public final TextView selection3;

    @NonNull
    public final View divider4;

    @NonNull
    public final TextView selection4;

    @NonNull
    public final View scrolledHeaderPlaceholder;

    @NonNull
    public final LinearLayout selectBarFull;

    @NonNull
    public final View placeholderView;

    /**
     * Apart from rootView, the parameters carry no nullness annotation, but bind calls this only
     * after each one has passed its null check.
     */
    private FragmentChannelSubBinding(@NonNull FrameLayout rootView, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, LinearLayout headerLayout, LinearLayout scrolledHeader, LinearLayout scrolledHeaderContent, LinearLayout selectBar, TextView selection1, View divider2, TextView selection2, View divider3, TextView selection3, View divider4, TextView selection4, View scrolledHeaderPlaceholder, LinearLayout selectBarFull, View placeholderView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.scrolledHeader = scrolledHeader;
        this.scrolledHeaderContent = scrolledHeaderContent;
        this.selectBar = selectBar;
        this.selection1 = selection1;
        this.divider2 = divider2;
        this.selection2 = selection2;
        this.divider3 = divider3;
        this.selection3 = selection3;
        this.divider4 = divider4;
        this.selection4 = selection4;
        this.scrolledHeaderPlaceholder = scrolledHeaderPlaceholder;
        this.selectBarFull = selectBarFull;
        this.placeholderView = placeholderView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChannelSubBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the XML are not turned into
        // layout params, and the view stays unattached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChannelSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Attaching is done by addView below, so bind always
        // receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_channel_sub, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        // Throws NullPointerException naming the first missing child if the inflated layout lacks
        // any of the sixteen views.
        return bind(root);
    }

    @NonNull
    public static FragmentChannelSubBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        // Any break leaves this block, skipping the return, and lands on the throw below with id
        // still set to the lookup that failed. Example: refreshLayout and recyclerView are found
        // but R.id.headerLayout is not. Then id holds R.id.headerLayout, the remaining thirteen
        // lookups never run, and the message names that id.
        missingId:
        {
            id = R.id.refreshLayout;
            // findChildViewById searches the children of rootView and their subtrees, so an id set
            // on rootView itself is not matched. Its generic result takes the type of the local
            // variable, so a view of another class under this id throws ClassCastException here
            // rather than returning null.
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.scrolledHeader;
            LinearLayout scrolledHeader = ViewBindings.findChildViewById(rootView, id);
            if (scrolledHeader == null) {
                break missingId;
            }
            id = R.id.scrolledHeaderContent;
            LinearLayout scrolledHeaderContent = ViewBindings.findChildViewById(rootView, id);
            if (scrolledHeaderContent == null) {
                break missingId;
            }
            // The order of these checks sets which id is reported when several views are missing.
            // Reordering them changes the message, not the result.
            id = R.id.selectBar;
            LinearLayout selectBar = ViewBindings.findChildViewById(rootView, id);
            if (selectBar == null) {
                break missingId;
            }
            id = R.id.selection1;
            TextView selection1 = ViewBindings.findChildViewById(rootView, id);
            if (selection1 == null) {
                break missingId;
            }
            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }
            id = R.id.selection2;
            TextView selection2 = ViewBindings.findChildViewById(rootView, id);
            if (selection2 == null) {
                break missingId;
            }
            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }
            id = R.id.selection3;
            TextView selection3 = ViewBindings.findChildViewById(rootView, id);
            if (selection3 == null) {
                break missingId;
            }
            id = R.id.divider4;
            View divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }
            id = R.id.selection4;
            TextView selection4 = ViewBindings.findChildViewById(rootView, id);
            if (selection4 == null) {
                break missingId;
            }
            id = R.id.scrolledHeaderPlaceholder;
            View scrolledHeaderPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (scrolledHeaderPlaceholder == null) {
                break missingId;
            }
            id = R.id.selectBarFull;
            LinearLayout selectBarFull = ViewBindings.findChildViewById(rootView, id);
            if (selectBarFull == null) {
                break missingId;
            }
            // Last lookup. Reaching the return below means all sixteen views were found.
            id = R.id.placeholderView;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }
            // The cast to FrameLayout throws ClassCastException if the root has another type. The
            // cast is only attempted after every lookup has succeeded.
            return new FragmentChannelSubBinding((FrameLayout) rootView, refreshLayout, recyclerView, headerLayout, scrolledHeader, scrolledHeaderContent, selectBar, selection1, divider2, selection2, divider3, selection3, divider4, selection4, scrolledHeaderPlaceholder, selectBarFull, placeholderView);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        // It throws Resources.NotFoundException if the id is unknown to these resources.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, not as a null field. Callers never
        // see a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
