/*
 * Callback for a Boolean checked result. It always records the result in the owner's checked-state
 * map under the episode id. It then updates the weakly held TextView only while the view still
 * exists and its tag still matches that episode.
 */
package app.comic.grid;

import android.widget.TextView;

import com.toon.novel.ease.R;

import app.util2.AppHelper;

import java.lang.ref.WeakReference;

import app.fiction.model.EpisodeListResponse;

import app.callback4.ResultCallback;

import app.splitinstall.SplitUtils;

/**
 * Stores the checked state of an episode and prefixes its label while the label still shows that episode.
 */
public final class LikeStateCallback implements ResultCallback {
    public final EpisodeViewHolder owner;
    public final EpisodeListResponse.EpisodeInfo item;
    public final WeakReference itemViewRef;
    public final String suffix;

    public LikeStateCallback(EpisodeViewHolder owner, EpisodeListResponse.EpisodeInfo item, WeakReference itemViewRef, String suffix) {
        this.owner = owner;
        this.item = item;
        this.itemViewRef = itemViewRef;
        this.suffix = suffix;
    }

    @Override
    public final void onResult(Object data) {
        // Unboxes the result, so null data throws before anything is stored.
        final boolean isLiked = (Boolean) data;
        SplitUtils.checkParameterNotNull(owner, "this$0");
        SplitUtils.checkParameterNotNull(item, "$item");
        SplitUtils.checkParameterNotNull(itemViewRef, "$tvRef");
        // Stored before any view checks, so the state is kept even when the label has been
        // collected or rebound.
        owner.getCheckedStates().put(item.id, isLiked);
        TextView itemView = (TextView) itemViewRef.get();
        if (itemView != null) {
            // A recycled label now tagged with another episode id is treated like a missing one
            // and left untouched.
            if (!SplitUtils.areEqual(itemView.getTag(), Integer.valueOf(item.id))) {
                itemView = null;
            }
            if (itemView != null) {
                boolean state = isLiked;
                String suffix = this.suffix;
                if (state) {
                    // A liked episode shows the resource text, two spaces, then the suffix.
                    // Otherwise the suffix is shown alone.
                    suffix = AppHelper.getString3(R.string.a0t) + "  " + suffix;
                }
                itemView.setText(suffix);
            }
        }
    }
}
