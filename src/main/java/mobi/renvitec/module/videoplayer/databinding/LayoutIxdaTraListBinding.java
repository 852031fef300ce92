/*
 * Binds a layout whose root is a FrameLayout that holds one RecyclerView. bind finds the list by
 * its id and then either wraps both views or throws a NullPointerException naming the absent id.
 */
package mobi.renvitec.module.videoplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

public final class LayoutIxdaTraListBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public LayoutIxdaTraListBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView2) {
        this.rootView = frameLayout;
        this.recyclerView = recyclerView2;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutIxdaTraListBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.ixdatra_list);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.ixdatra_list)));
        }
        // The root is cast without a check, so a layout whose root is not a FrameLayout fails here
        // with ClassCastException.
        return new LayoutIxdaTraListBinding((FrameLayout) rootView, recyclerView);
    }
}
