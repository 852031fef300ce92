/*
 * Groups the views of a follow-feed post row: a CommentTopInfo, a DetailButoomItem, a
 * ThemeLineView, the content ThemeLinearLayout, a CommentReplyItem and an MTypefaceTextView. It
 * has no inflate or bind of its own, so the views only reach it through the constructor.
 */
package mobi.renvitec.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.layout.comments.sub.CommentReplyItem;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.ThemeLineView;

/**
 * The views every follow-feed post row shares: header, like bar, divider, content container,
 * replies and the delete hint. FollowPostHolder looks them up and builds this itself; the root
 * doubles as the content container.
 */
public final class FollowPostBaseBinding implements ViewBinding {
    @NonNull
    private final ThemeLinearLayout rootView;
    @NonNull
    public final CommentTopInfo commentTopInfo;
    @NonNull
    public final DetailButoomItem detailButoomItem;
    @NonNull
    public final ThemeLineView divider;
    @NonNull
    public final ThemeLinearLayout contentContainer;
    @NonNull
    public final CommentReplyItem replyItem;
    @NonNull
    public final MTypefaceTextView tvDelete;

    public FollowPostBaseBinding(@NonNull ThemeLinearLayout rootView, @NonNull CommentTopInfo commentTopInfo, @NonNull DetailButoomItem detailButoomItem, @NonNull ThemeLineView divider, @NonNull ThemeLinearLayout contentContainer, @NonNull CommentReplyItem replyItem, @NonNull MTypefaceTextView tvDelete) {
        this.rootView = rootView;
        this.commentTopInfo = commentTopInfo;
        this.detailButoomItem = detailButoomItem;
        this.divider = divider;
        this.contentContainer = contentContainer;
        this.replyItem = replyItem;
        this.tvDelete = tvDelete;
    }

    @Override
    @NonNull
    public ThemeLinearLayout getRoot() {
        // Returns rootView typed as ThemeLinearLayout, so callers need no cast to use its theme
        // methods.
        return this.rootView;
    }
}
