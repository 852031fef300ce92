/*
 * Binds the posts strip layout: a title bar, title and more texts, a next text and a RecyclerView.
 * inflate builds the tree and bind resolves the ids in order. Four of them are required, and a
 * missing one throws a NullPointerException naming its id; the title bar alone may be absent.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * Binding for the chapter-end strip of topic posts: a title row with a more link and a horizontal list.
 */
public final class LayoutReaderPostsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nullable because bind stores whatever the lookup returns without checking it, so callers
     * must test for null before using it.
     */
    @Nullable
    public final LinearLayout titleBar;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView moreTextView;

    @NonNull
    public final TextView nextTv;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private; only bind creates instances, and it passes null for titleBar when the layout lacks
     * one.
     */
    private LayoutReaderPostsBinding(@NonNull LinearLayout rootView, LinearLayout titleBar, TextView titleTextView, TextView moreTextView, TextView nextTv, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.titleTextView = titleTextView;
        this.moreTextView = moreTextView;
        this.nextTv = nextTv;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReaderPostsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReaderPostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind receives the layout's own root; the parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.a9c, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReaderPostsBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        missingId:
        {
            // The title bar is looked up but never checked, and the next step overwrites id, so
            // its absence never reaches the exception. For example, with titleBar and nextTv both
            // missing, bind still fails, but names nextTv.
            id = R.id.titleBar;
            LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            id = R.id.moreTextView;
            TextView moreTextView = ViewBindings.findChildViewById(rootView, id);
            if (moreTextView == null) {
                break missingId;
            }
            id = R.id.nextTv;
            TextView nextTv = ViewBindings.findChildViewById(rootView, id);
            if (nextTv == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Reached only when the four required views exist; titleBar may still be null here.
            return new LayoutReaderPostsBinding((LinearLayout) rootView, titleBar, titleTextView, moreTextView, nextTv, recyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
