/*
 * Binds the fragment_episode_list layout, whose ConstraintLayout root holds the episode
 * RecyclerView. inflate creates the views without attaching them, attaches them to the parent on
 * request and then calls bind. bind requires only the episodeList view and throws a
 * NullPointerException naming that view when it is absent.
 */
package mobi.renvitec.contentdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

import mobi.renvitec.function.details.databinding.LayoutEpisodeDetailsTopBinding;

/**
 * FragmentEpisodeListBinding类
 */
public final class FragmentEpisodeListBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final RecyclerView episodeList;

    /**
     * topLayout and topContainer are accepted but dropped; only the root and the list are kept.
     */
    public FragmentEpisodeListBinding(ConstraintLayout rootLayout,
            LayoutEpisodeDetailsTopBinding topLayout,
            RecyclerView episodeList,
            LinearLayoutCompat topContainer) {
        this.rootLayout = rootLayout;
        this.episodeList = episodeList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentEpisodeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the returned View, which bind then casts to
        // ConstraintLayout; a different root type would throw ClassCastException.
        View root = inflater.inflate(R.layout.fragment_episode_list, parent, false);
        if (attachToParent) {
            // parent has to be non-null whenever attachToParent is true, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEpisodeListBinding bind(@NonNull View rootView) {
        RecyclerView episodeList = ViewBindings.findChildViewById(rootView, R.id.episodeList);
        if (episodeList == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.episodeList);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout has no top part, so neither unkept top view is passed.
        return new FragmentEpisodeListBinding((ConstraintLayout) rootView, null, episodeList, null);
    }
}
