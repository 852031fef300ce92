/*
 * Binds the layout_home_suggestion layout: a FrameLayout root with a content frame, a
 * swipe-to-refresh container, a RecyclerView, a ViewStub for the load error view and a drawee
 * image view. inflate creates the tree and bind resolves all five children by their
 * home_suggestion ids. The class does not implement ViewBinding, so it cannot be passed where that
 * interface is expected. It still offers the same getRoot, inflate and bind calls.
 */
package mobi.renvitec.home.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class LayoutHomeSuggestionBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentLayout;

    /**
     * A ViewStub removes itself from its parent when inflated. This reference then no longer
     * points into the layout, so use the view that the stub's inflate returns instead.
     */
    @NonNull
    public final ViewStub loadErrorStub;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final MTSimpleDraweeView suspendImageView;

    public LayoutHomeSuggestionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentLayout, @NonNull ViewStub loadErrorStub, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull MTSimpleDraweeView suspendImageView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.loadErrorStub = loadErrorStub;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.suspendImageView = suspendImageView;
    }

    /**
     * Not an override, since the class does not implement ViewBinding.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only provides layout params; attachToParent true calls addView on parent, which
        // must then not be null.
        View root = inflater.inflate(R.layout.layout_home_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static LayoutHomeSuggestionBinding bind(@NonNull View view) {
        int id = 0;
        // id is set before every lookup, so a null result leaves the missing view's id for the
        // message. For example, a layout lacking the stub fails with the stub's name even though
        // the recycler view is present.
        missing: {
            id = R.id.home_suggestion_content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missing;
            }
            id = R.id.home_suggestion_load_error_stub;
            ViewStub loadErrorStub = ViewBindings.findChildViewById(view, id);
            if (loadErrorStub == null) {
                break missing;
            }
            id = R.id.home_suggestion_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missing;
            }
            id = R.id.home_suggestion_refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missing;
            }
            id = R.id.home_suggestion_suspend_image_view;
            MTSimpleDraweeView suspendImageView = ViewBindings.findChildViewById(view, id);
            if (suspendImageView == null) {
                break missing;
            }
            // Casts the root to FrameLayout; a layout with another root type throws
            // ClassCastException here.
            return new LayoutHomeSuggestionBinding((FrameLayout) view, contentLayout, loadErrorStub, recyclerView, refreshLayout, suspendImageView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
