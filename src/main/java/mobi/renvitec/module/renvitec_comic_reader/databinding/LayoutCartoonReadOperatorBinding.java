/*
 * Holds typed references to the views of layout_cartoon_read_operator, so callers can skip
 * repeated id lookups. inflate creates the layout without attaching it, optionally adds it to a
 * parent, then hands the new view to bind. bind looks up 22 children by id in a fixed order and
 * builds the instance only when every one is found. The first missing id ends the search and is
 * named in a NullPointerException. The instance keeps no other state; its fields refer to the
 * inflated views themselves.
 */
package mobi.renvitec.module.renvitec_comic_reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class LayoutCartoonReadOperatorBinding {

    /**
     * The same view that bind received, cast to FrameLayout; a layout whose top element is another
     * class makes bind throw ClassCastException instead of building the binding.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final LinearLayout commentWrapper;

    @NonNull
    public final LinearLayout comicBoomWrapper;

    @NonNull
    public final LinearLayout contentWrapper;

    @NonNull
    public final LinearLayout dislikeWrapper;

    @NonNull
    public final ImageView ivDanmuSwitch;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final LinearLayout notScrollWrapper;

    @NonNull
    public final TextView pageProgressText;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final LinearLayout shareWrapper;

    @NonNull
    public final LinearLayout slideWrapper;

    /**
     * Looked up as MTypefaceTextView: the generic lookup result is cast on assignment, so a view
     * of another class under this id fails in bind with ClassCastException rather than the
     * missing-view NullPointerException.
     */
    @NonNull
    public final MTypefaceTextView tvCommentCount;

    @NonNull
    public final MTypefaceTextView tvLike;

    @NonNull
    public final TextView tvPage;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvEpisodeIcon;

    @NonNull
    public final TextView tvEpisode;

    @NonNull
    public final TextView tvSettingIcon;

    @NonNull
    public final TextView tvSetting;

    @NonNull
    public final RelativeLayout rlEpisode;

    @NonNull
    public final LinearLayout navLikeWrapper;

    /**
     * Only stores the given views and checks nothing, so code other than bind must pass views from
     * the same inflated layout, non-null as annotated.
     */
    public LayoutCartoonReadOperatorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomBar, @NonNull LinearLayout commentWrapper, @NonNull LinearLayout comicBoomWrapper, @NonNull LinearLayout contentWrapper, @NonNull LinearLayout dislikeWrapper, @NonNull ImageView ivDanmuSwitch, @NonNull ImageView ivLike, @NonNull LinearLayout notScrollWrapper, @NonNull TextView pageProgressText, @NonNull SeekBar seekBar, @NonNull LinearLayout shareWrapper, @NonNull LinearLayout slideWrapper, @NonNull MTypefaceTextView tvCommentCount, @NonNull MTypefaceTextView tvLike, @NonNull TextView tvPage, @NonNull TextView tvProgress, @NonNull TextView tvEpisodeIcon, @NonNull TextView tvEpisode, @NonNull TextView tvSettingIcon, @NonNull TextView tvSetting, @NonNull RelativeLayout rlEpisode, @NonNull LinearLayout navLikeWrapper) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.commentWrapper = commentWrapper;
        this.comicBoomWrapper = comicBoomWrapper;
        this.contentWrapper = contentWrapper;
        this.dislikeWrapper = dislikeWrapper;
        this.ivDanmuSwitch = ivDanmuSwitch;
        this.ivLike = ivLike;
        this.notScrollWrapper = notScrollWrapper;
        this.pageProgressText = pageProgressText;
        this.seekBar = seekBar;
        this.shareWrapper = shareWrapper;
        this.slideWrapper = slideWrapper;
        this.tvCommentCount = tvCommentCount;
        this.tvLike = tvLike;
        this.tvPage = tvPage;
        this.tvProgress = tvProgress;
        this.tvEpisodeIcon = tvEpisodeIcon;
        this.tvEpisode = tvEpisode;
        this.tvSettingIcon = tvSettingIcon;
        this.tvSetting = tvSetting;
        this.rlEpisode = rlEpisode;
        this.navLikeWrapper = navLikeWrapper;
    }

    /**
     * Returns the FrameLayout stored at construction, the view to place in a window or parent.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent until it is added somewhere.
     */
    @NonNull
    public static LayoutCartoonReadOperatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it directly.
     */
    @NonNull
    public static LayoutCartoonReadOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps the returned view the inflated root
        // itself; with true, inflate would return parent instead, and bind would search the wrong
        // view.
        View root = inflater.inflate(R.layout.layout_cartoon_read_operator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated view goes through the same checks as any view passed to bind
        // directly.
        return bind(root);
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static LayoutCartoonReadOperatorBinding bind(@NonNull View view) {
        // Set before every lookup, so after a failed check it holds that child's id; the starting
        // 0 is never read, since the first step assigns it before any break.
        int id = 0;
        // Each failed check breaks out of this labeled block, skipping the return and falling
        // through to the throw below.
        missing: {
            // Order matters only for error reporting: if both cartoon_bottom_bar and
            // cartoon_seek_bar are missing, the message names cartoon_bottom_bar because it is
            // checked first.
            id = R.id.cartoon_bottom_bar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(view, id);
            if (bottomBar == null) {
                break missing;
            }
            id = R.id.cartoon_comment_wrapper;
            LinearLayout commentWrapper = ViewBindings.findChildViewById(view, id);
            if (commentWrapper == null) {
                break missing;
            }
            id = R.id.cartoon_comic_boom_wrapper;
            LinearLayout comicBoomWrapper = ViewBindings.findChildViewById(view, id);
            if (comicBoomWrapper == null) {
                break missing;
            }
            id = R.id.cartoon_content_wrapper;
            LinearLayout contentWrapper = ViewBindings.findChildViewById(view, id);
            if (contentWrapper == null) {
                break missing;
            }
            id = R.id.cartoon_dislike_wrapper;
            LinearLayout dislikeWrapper = ViewBindings.findChildViewById(view, id);
            if (dislikeWrapper == null) {
                break missing;
            }
            id = R.id.cartoon_iv_danmu_switch;
            ImageView ivDanmuSwitch = ViewBindings.findChildViewById(view, id);
            if (ivDanmuSwitch == null) {
                break missing;
            }
            id = R.id.cartoon_iv_like;
            ImageView ivLike = ViewBindings.findChildViewById(view, id);
            if (ivLike == null) {
                break missing;
            }
            id = R.id.cartoon_not_scroll_wrapper;
            LinearLayout notScrollWrapper = ViewBindings.findChildViewById(view, id);
            if (notScrollWrapper == null) {
                break missing;
            }
            id = R.id.cartoon_page_progress_text;
            TextView pageProgressText = ViewBindings.findChildViewById(view, id);
            if (pageProgressText == null) {
                break missing;
            }
            id = R.id.cartoon_seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(view, id);
            if (seekBar == null) {
                break missing;
            }
            id = R.id.cartoon_share_wrapper;
            LinearLayout shareWrapper = ViewBindings.findChildViewById(view, id);
            if (shareWrapper == null) {
                break missing;
            }
            id = R.id.cartoon_slide_wrapper;
            LinearLayout slideWrapper = ViewBindings.findChildViewById(view, id);
            if (slideWrapper == null) {
                break missing;
            }
            id = R.id.cartoon_tv_comment_count;
            MTypefaceTextView tvCommentCount = ViewBindings.findChildViewById(view, id);
            if (tvCommentCount == null) {
                break missing;
            }
            id = R.id.cartoon_tv_like;
            MTypefaceTextView tvLike = ViewBindings.findChildViewById(view, id);
            if (tvLike == null) {
                break missing;
            }
            id = R.id.cartoon_tv_page;
            TextView tvPage = ViewBindings.findChildViewById(view, id);
            if (tvPage == null) {
                break missing;
            }
            id = R.id.cartoon_tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(view, id);
            if (tvProgress == null) {
                break missing;
            }
            id = R.id.cartoon_tv_episode_icon;
            TextView tvEpisodeIcon = ViewBindings.findChildViewById(view, id);
            if (tvEpisodeIcon == null) {
                break missing;
            }
            id = R.id.cartoon_tv_episode;
            TextView tvEpisode = ViewBindings.findChildViewById(view, id);
            if (tvEpisode == null) {
                break missing;
            }
            id = R.id.cartoon_tv_setting_icon;
            TextView tvSettingIcon = ViewBindings.findChildViewById(view, id);
            if (tvSettingIcon == null) {
                break missing;
            }
            id = R.id.cartoon_tv_setting;
            TextView tvSetting = ViewBindings.findChildViewById(view, id);
            if (tvSetting == null) {
                break missing;
            }
            id = R.id.cartoon_rl_episode;
            RelativeLayout rlEpisode = ViewBindings.findChildViewById(view, id);
            if (rlEpisode == null) {
                break missing;
            }
            id = R.id.cartoon_nav_like_wrapper;
            LinearLayout navLikeWrapper = ViewBindings.findChildViewById(view, id);
            if (navLikeWrapper == null) {
                break missing;
            }
            // Reached only when all 22 lookups succeeded, so every argument is non-null.
            return new LayoutCartoonReadOperatorBinding((FrameLayout) view, bottomBar, commentWrapper, comicBoomWrapper, contentWrapper, dislikeWrapper, ivDanmuSwitch, ivLike, notScrollWrapper, pageProgressText, seekBar, shareWrapper, slideWrapper, tvCommentCount, tvLike, tvPage, tvProgress, tvEpisodeIcon, tvEpisode, tvSettingIcon, tvSetting, rlEpisode, navLikeWrapper);
        }
        // Turns the failed numeric id into its full resource name in package:type/entry form, so
        // the message names the view instead of giving a number.
        String missingId = view.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, for example ending in
        // id/cartoon_seek_bar when the seek bar is the first view missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
