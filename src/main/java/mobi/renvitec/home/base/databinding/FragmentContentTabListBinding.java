/*
 * Wraps the fragment_content_tab_list layout, whose root FrameLayout must contain a RecyclerView
 * with id recyclerView. Both inflate overloads inflate the layout and pass the root to bind, which
 * either returns the binding or throws naming the missing id.
 */
package mobi.renvitec.home.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * Binding for one tab of the content list: the paged list.
 */
public final class FragmentContentTabListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentContentTabListBinding(@NonNull FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContentTabListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContentTabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attaching happens through addView, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_content_tab_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContentTabListBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        // With one required view the block has one exit: a found recyclerView returns, otherwise
        // control falls to the throw with id still R.id.recyclerView.
        missingId:
        {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Throws ClassCastException if the given root is not a FrameLayout.
            return new FragmentContentTabListBinding((FrameLayout) rootView, recyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
