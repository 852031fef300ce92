/*
 * Binds the inflated short-play activity layout to typed view fields. inflate builds the view tree
 * with no parent and hands it to bind, which looks up each required child by id and then either
 * builds the binding or throws, naming the first id it could not find.
 */
package mobi.renvitec.module.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Holds the views of the short-play activity layout. rootView is the layout's top-level frame;
 * ivCoverContainer shows the play's cover until the player shows, tvResolution and tvEpisodes
 * open the resolution and episode panels.
 */
public final class ActivityPangleIxdaTraBinding {
    @NonNull
    public final SimpleDraweeView ivCoverContainer;

    @NonNull
    public final MTypefaceTextView tvEpisodes;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MTypefaceTextView tvResolution;

    /**
     * Stores the given references without checking them; bind is the path that proves each view
     * exists before calling this.
     */
    public ActivityPangleIxdaTraBinding(@NonNull FrameLayout frameLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull SimpleDraweeView simpleDraweeView, @NonNull MTypefaceTextView mTypefaceTextView, @NonNull MTypefaceTextView mTypefaceTextView2) {
        this.rootView = frameLayout;
        this.ivCoverContainer = simpleDraweeView;
        this.tvResolution = mTypefaceTextView;
        this.tvEpisodes = mTypefaceTextView2;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPangleIxdaTraBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the root gets no parent layout
        // params and the caller must attach getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_pangle_ixda_tra, null, false));
    }

    /** Every view must be present; the first one missing is named in the exception. */
    @NonNull
    public static ActivityPangleIxdaTraBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup skip the return while id still holds the id
        // that failed; if tvResolution is absent, for example, id is R.id.tvResolution when the
        // break happens.
        missingId: {
            id = R.id.aia;
            // Lookups run in a fixed order, so when several views are absent only the first in
            // this order is reported.
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.ivCoverContainer;
            SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            id = R.id.tvResolution;
            MTypefaceTextView resolution = ViewBindings.findChildViewById(rootView, id);
            if (resolution == null) {
                break missingId;
            }
            id = R.id.tvEpisodes;
            MTypefaceTextView episodes = ViewBindings.findChildViewById(rootView, id);
            if (episodes == null) {
                break missingId;
            }
            // The root is cast without a check, so a layout with another root type fails here with
            // ClassCastException instead of the missing-view exception.
            return new ActivityPangleIxdaTraBinding((FrameLayout) rootView, container, cover, resolution, episodes);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
