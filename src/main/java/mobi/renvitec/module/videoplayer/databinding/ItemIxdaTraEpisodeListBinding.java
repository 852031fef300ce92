/*
 * Holds typed references to the views of layout R.layout.a2u: a background view, two text views
 * and a SimpleDraweeView. As a ViewBinding, it exposes its root only through getRoot. inflate
 * creates the layout detached, optionally adds it to a parent, and passes it to bind. bind checks
 * the 4 children in order and throws a NullPointerException naming the first missing one.
 */
package mobi.renvitec.module.videoplayer.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
/**
 * Binding of R.layout.a2u. Every field is non-null: bind throws when a view is missing.
 */
public final class ItemIxdaTraEpisodeListBinding implements ViewBinding {
    /**
     * Private, unlike the child fields, so callers reach the root through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Typed as plain View, so any view class under v_background passes the lookup.
     */
    @NonNull
    public final View vBackground;
    @NonNull
    public final TextView tvEpisodeWeight;
    @NonNull
    public final SimpleDraweeView ivPlaying;
    @NonNull
    public final TextView tvLockState;

    public ItemIxdaTraEpisodeListBinding(@NonNull FrameLayout rootView, @NonNull View vBackground, @NonNull TextView tvEpisodeWeight, @NonNull SimpleDraweeView ivPlaying, @NonNull TextView tvLockState) {
        this.rootView = rootView;
        this.vBackground = vBackground;
        this.tvEpisodeWeight = tvEpisodeWeight;
        this.ivPlaying = ivPlaying;
        this.tvLockState = tvLockState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemIxdaTraEpisodeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. Inflating with false and then adding
     * keeps the returned view the new root, not parent.
     */
    @NonNull
    public static ItemIxdaTraEpisodeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a2u, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIxdaTraEpisodeListBinding bind(@NonNull View rootView) {
        int id = 0;
        // The label has the same name as the String declared after the block; labels and variables
        // live in separate namespaces, so both compile.
        missingId: {
            id = R.id.v_background;
            View vBackground = ViewBindings.findChildViewById(rootView, id);
            if (vBackground == null) {
                break missingId;
            }
            id = R.id.tv_episode_weight;
            TextView tvEpisodeWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvEpisodeWeight == null) {
                break missingId;
            }
            id = R.id.iv_playing;
            SimpleDraweeView ivPlaying = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaying == null) {
                break missingId;
            }
            id = R.id.tv_lock_state;
            TextView tvLockState = ViewBindings.findChildViewById(rootView, id);
            if (tvLockState == null) {
                break missingId;
            }
            // Every lookup has succeeded by this point; the cast requires the root to be a
            // FrameLayout.
            return new ItemIxdaTraEpisodeListBinding((FrameLayout) rootView, vBackground, tvEpisodeWeight, ivPlaying, tvLockState);
        }
        // Names the id of the first missing child, for example one ending in id/iv_playing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
