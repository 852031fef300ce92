package mobi.renvitec.module.videoplayer.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the short-play list layout: the top-level frame and the RecyclerView inside
 * it.
 */
public final class LayoutIxdaTraListBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public LayoutIxdaTraListBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView2) {
        this.rootView = frameLayout;
        this.recyclerView = recyclerView2;
    }
}
