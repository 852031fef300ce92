/*
 * Holds typed references to the views of one item layout: a cover image, a second image, a
 * progress bar with loading text, and four text views. Callers inflate the layout themselves and
 * pass its root to bind. bind looks up the 8 children in a fixed order and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException naming the first one missing.
 */
package mobi.renvitec.module.videoplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class ItemIxdaTraBinding {

    /**
     * bind casts its argument to FrameLayout, so the item's root must be one.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * The layout must declare an MTSimpleDraweeView here; otherwise the cast on assignment in bind
     * fails with ClassCastException.
     */
    @NonNull
    public final MTSimpleDraweeView ivCover;

    @NonNull
    public final ImageView ivSelf;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvEpisodes;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpdateTime;

    /**
     * Stores the views unchecked; bind does the checking.
     */
    public ItemIxdaTraBinding(@NonNull FrameLayout rootView, @NonNull MTSimpleDraweeView ivCover, @NonNull ImageView ivSelf, @NonNull ProgressBar loadingProgressBar, @NonNull TextView loadingText, @NonNull TextView tvDesc, @NonNull TextView tvEpisodes, @NonNull TextView tvTitle, @NonNull TextView tvUpdateTime) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivSelf = ivSelf;
        this.loadingProgressBar = loadingProgressBar;
        this.loadingText = loadingText;
        this.tvDesc = tvDesc;
        this.tvEpisodes = tvEpisodes;
        this.tvTitle = tvTitle;
        this.tvUpdateTime = tvUpdateTime;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static ItemIxdaTraBinding bind(@NonNull View view) {
        // Set before each lookup, so a failed check leaves the missing child's id here; the
        // initial 0 is never read.
        int id = 0;
        // Breaking out of this block skips the return and reaches the throw.
        missing: {
            id = R.id.ixda_tra_iv_cover;
            MTSimpleDraweeView ivCover = ViewBindings.findChildViewById(view, id);
            if (ivCover == null) {
                break missing;
            }
            id = R.id.ixda_tra_iv_self;
            ImageView ivSelf = ViewBindings.findChildViewById(view, id);
            if (ivSelf == null) {
                break missing;
            }
            id = R.id.ixda_tra_loading_progress_bar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(view, id);
            if (loadingProgressBar == null) {
                break missing;
            }
            id = R.id.ixda_tra_loading_text;
            TextView loadingText = ViewBindings.findChildViewById(view, id);
            if (loadingText == null) {
                break missing;
            }
            id = R.id.ixda_tra_tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(view, id);
            if (tvDesc == null) {
                break missing;
            }
            id = R.id.ixda_tra_tv_episodes;
            TextView tvEpisodes = ViewBindings.findChildViewById(view, id);
            if (tvEpisodes == null) {
                break missing;
            }
            id = R.id.ixda_tra_tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missing;
            }
            id = R.id.ixda_tra_tv_update_time;
            TextView tvUpdateTime = ViewBindings.findChildViewById(view, id);
            if (tvUpdateTime == null) {
                break missing;
            }
            // Reached only after all 8 lookups found a view.
            return new ItemIxdaTraBinding((FrameLayout) view, ivCover, ivSelf, loadingProgressBar, loadingText, tvDesc, tvEpisodes, tvTitle, tvUpdateTime);
        }
        // Resolves the failed id to its resource name, for example one ending in
        // id/ixda_tra_tv_title, for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
