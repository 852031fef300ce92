/*
 * Binds the body of a follow-feed post row from an already inflated view: the title and content
 * texts, the post container, a repost view, a topics list, a review hint and two nested bindings,
 * one for the deleted state and one for the works block. bind is the only way in here. It checks
 * each view in a fixed order, builds the nested bindings from the sub-roots it found, and throws
 * naming the first missing id.
 */
package mobi.renvitec.community.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.layout.comments.sub.RepostContentView;
import mobi.renvitec.widget.textview.ColorFulThemeTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout rr.xml: the body of a follow-feed post row. */
public final class FollowPostBaseContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ColorFulThemeTextView titleTextView;
    @NonNull
    public final ColorFulThemeTextView contentTextView;
    /** Subclasses put their media (a video player) at its start. */
    @NonNull
    public final LinearLayout postContainer;
    @NonNull
    public final RepostContentView repostView;
    @NonNull
    public final RecyclerView topicsLayout;
    @NonNull
    public final TextView needReviewLay;
    /**
     * Built in bind from the been_deleted_lay view and its post_deleted_view child.
     */
    @NonNull
    public final DeletedViewBinding beenDeletedLay;
    /**
     * Built in bind from the works_lay view and the five views found inside it.
     */
    @NonNull
    public final LayoutPostWorksInformationBinding worksLay;

    /**
     * Keeps the references as given with no checks; only bind verifies that each view exists.
     */
    public FollowPostBaseContentBinding(@NonNull LinearLayout rootView, @NonNull ColorFulThemeTextView titleTextView,
            @NonNull ColorFulThemeTextView contentTextView, @NonNull LinearLayout postContainer,
            @NonNull RepostContentView repostView, @NonNull RecyclerView topicsLayout, @NonNull TextView needReviewLay,
            @NonNull DeletedViewBinding beenDeletedLay, @NonNull LayoutPostWorksInformationBinding worksLay) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.contentTextView = contentTextView;
        this.postContainer = postContainer;
        this.repostView = repostView;
        this.topicsLayout = topicsLayout;
        this.needReviewLay = needReviewLay;
        this.beenDeletedLay = beenDeletedLay;
        this.worksLay = worksLay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FollowPostBaseContentBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so after any break it is the id the exception reports.
        int id = 0;
        missingId: {
            id = R.id.title_text_view;
            ColorFulThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            id = R.id.content_text_view;
            ColorFulThemeTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }
            id = R.id.post_container;
            LinearLayout postContainer = ViewBindings.findChildViewById(rootView, id);
            if (postContainer == null) {
                break missingId;
            }
            id = R.id.repost_view;
            RepostContentView repostView = ViewBindings.findChildViewById(rootView, id);
            if (repostView == null) {
                break missingId;
            }
            id = R.id.topics_layout;
            RecyclerView topicsLayout = ViewBindings.findChildViewById(rootView, id);
            if (topicsLayout == null) {
                break missingId;
            }
            id = R.id.need_review_lay;
            TextView needReviewLay = ViewBindings.findChildViewById(rootView, id);
            if (needReviewLay == null) {
                break missingId;
            }
            id = R.id.been_deleted_lay;
            // The deleted-state root must be found before its child, because the next lookup
            // searches inside it.
            LinearLayout beenDeletedRoot = ViewBindings.findChildViewById(rootView, id);
            if (beenDeletedRoot == null) {
                break missingId;
            }
            id = R.id.post_deleted_view;
            // The search starts from beenDeletedRoot rather than rootView, so only a
            // post_deleted_view inside the deleted-state view counts.
            LinearLayout postDeletedView = ViewBindings.findChildViewById(beenDeletedRoot, id);
            if (postDeletedView == null) {
                break missingId;
            }
            id = R.id.works_lay;
            // The root of the works block; the five lookups after it search inside this view, not
            // the whole row.
            ThemeConstraintLayout worksRoot = ViewBindings.findChildViewById(rootView, id);
            if (worksRoot == null) {
                break missingId;
            }
            // az1, work_label, czf, czr and cuy are read in this order, and the local names show
            // which constructor slot of LayoutPostWorksInformationBinding each one fills.
            id = R.id.az1;
            MTSimpleDraweeView workImage = ViewBindings.findChildViewById(worksRoot, id);
            if (workImage == null) {
                break missingId;
            }
            id = R.id.work_label;
            ThemeTextView workLabel = ViewBindings.findChildViewById(worksRoot, id);
            if (workLabel == null) {
                break missingId;
            }
            id = R.id.czf;
            ThemeTextView workTitle = ViewBindings.findChildViewById(worksRoot, id);
            if (workTitle == null) {
                break missingId;
            }
            id = R.id.czr;
            ThemeTextView workEpisodeData = ViewBindings.findChildViewById(worksRoot, id);
            if (workEpisodeData == null) {
                break missingId;
            }
            id = R.id.cuy;
            ThemeTextView workInfoData = ViewBindings.findChildViewById(worksRoot, id);
            if (workInfoData == null) {
                break missingId;
            }
            // The two nested bindings are made only after every lookup has succeeded, so neither
            // is ever created with a missing view; the cast throws ClassCastException if rootView
            // is not a LinearLayout.
            return new FollowPostBaseContentBinding((LinearLayout) rootView, titleTextView, contentTextView,
                    postContainer, repostView, topicsLayout, needReviewLay,
                    new DeletedViewBinding(beenDeletedRoot, postDeletedView),
                    new LayoutPostWorksInformationBinding(worksRoot, workImage, workLabel, workTitle, workEpisodeData, workInfoData));
        }
        // Reached only by a break; getResourceName turns the numeric id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
