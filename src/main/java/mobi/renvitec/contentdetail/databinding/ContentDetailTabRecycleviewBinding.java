/*
 * Binds the content_detail_tab_recycleview layout: a LinearLayout root holding two RecyclerViews,
 * one for tabs and one for pages, both found by id. inflate creates the views without attaching
 * them, adds the root to the parent itself when asked, and then hands the root to bind. bind looks
 * up each RecyclerView in turn and either builds the binding or throws for the first view that is
 * missing.
 */
package mobi.renvitec.contentdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * ContentDetailTabRecycleviewBinding类
 */
public final class ContentDetailTabRecycleviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView tabRecycler;

    @NonNull
    public final RecyclerView pageRecycler;

    public ContentDetailTabRecycleviewBinding(@NonNull LinearLayout rootView,
            RecyclerView tabRecycler,
            RecyclerView pageRecycler) {
        this.rootView = rootView;
        this.tabRecycler = tabRecycler;
        this.pageRecycler = pageRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentDetailTabRecycleviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated root itself rather than the parent,
        // which bind needs because it casts that View to LinearLayout and searches its children.
        View root = inflater.inflate(R.layout.content_detail_tab_recycleview, parent, false);
        if (attachToParent) {
            // Whenever attachToParent is true, parent must be non-null despite its @Nullable mark,
            // or addView throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentDetailTabRecycleviewBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        missingId:
        {
            id = R.id.tabRecycler;
            RecyclerView tabRecycler = ViewBindings.findChildViewById(rootView, id);
            if (tabRecycler == null) {
                break missingId;
            }
            id = R.id.pageRecycler;
            RecyclerView pageRecycler = ViewBindings.findChildViewById(rootView, id);
            if (pageRecycler == null) {
                break missingId;
            }
            // The root itself is cast, so a layout whose root is not a LinearLayout throws
            // ClassCastException here.
            return new ContentDetailTabRecycleviewBinding((LinearLayout) rootView, tabRecycler, pageRecycler);
        }
        // Reached only by a break, so id still holds the lookup that failed; for example, if
        // tabRecycler was found but pageRecycler was not, the message names pageRecycler.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
