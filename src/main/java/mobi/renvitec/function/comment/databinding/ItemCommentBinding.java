/*
 * Holds typed references to the child views of a comment row and builds them from an inflated
 * root. bind looks up nine required ids in turn, each lookup nested inside the previous success,
 * and passes the found views to the constructor. The first id whose lookup returns null is turned
 * into its resource name and reported in a NullPointerException. The root must itself be a
 * ThemeLinearLayout, because bind casts it, and some views are stored under two fields at once.
 */
package mobi.renvitec.function.comment.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.layout.comments.sub.CommentReplyItem;
import mobi.renvitec.widget.textview.ColorFulThemeTextView;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.ThemeLineView;

public final class ItemCommentBinding {
    public final ColorFulThemeTextView colorfulText;
    public final DetailButoomItem detailButtonItem;
    public final ThemeLinearLayout root;
    public final CommentTopInfo colorfulReply;
    public final ThemeLinearLayout commentLayout;
    public final ColorFulThemeTextView contentTextView;
    public final SimpleDraweeView stickerImageView;
    public final LinearLayout commentAuthorBadges;
    public final ThemeTextView authorLiked;
    public final ThemeTextView authorReplied;
    public final CommentReplyItem recentReplies;
    public final DetailButoomItem detailBottomItem;

    /**
     * Parameter names do not match where the values go: colorfulText is stored as authorLiked,
     * rootContentText as authorReplied, rootRepliesTextView as commentAuthorBadges, rootAvatar as
     * commentLayout, topLayout as recentReplies and svipLayout as stickerImageView. controlIcon
     * fills both colorfulText and contentTextView, and contentWidget fills both detailButtonItem
     * and detailBottomItem, so each pair always points at the same view.
     */
    public ItemCommentBinding(ThemeLinearLayout rootView, ThemeTextView colorfulText, ThemeTextView rootContentText,
                              LinearLayout rootRepliesTextView, DetailButoomItem contentWidget,
                              CommentTopInfo rootContentLayout, ColorFulThemeTextView controlIcon,
                              ThemeLineView deleteText, LinearLayout detailUserLayout,
                              ThemeLinearLayout rootAvatar, CommentReplyItem topLayout, SimpleDraweeView svipLayout) {
        detailButtonItem = contentWidget;
        this.colorfulText = controlIcon;
        this.root = rootView;
        this.colorfulReply = rootContentLayout;
        this.commentLayout = rootAvatar;
        this.contentTextView = controlIcon;
        this.stickerImageView = svipLayout;
        this.commentAuthorBadges = rootRepliesTextView;
        this.authorLiked = colorfulText;
        this.authorReplied = rootContentText;
        this.recentReplies = topLayout;
        this.detailBottomItem = contentWidget;
    }

    /**
     * Binds the views of layout yn. The divider and user layout the constructor also takes are not
     * in that layout and are passed as null; the constructor stores neither.
     */
    public static ItemCommentBinding bind(View rootView) {
        // id is reassigned just before each lookup, so when a lookup fails it still holds the id
        // that was not found.
        int id = R.id.item_comment_top_info;
        CommentTopInfo topInfo = ViewBindings.findChildViewById(rootView, id);
        if (topInfo != null) {
            id = R.id.item_comment_layout;
            ThemeLinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLayout != null) {
                id = R.id.item_comment_content;
                ColorFulThemeTextView content = ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = R.id.item_comment_sticker;
                    SimpleDraweeView sticker = ViewBindings.findChildViewById(rootView, id);
                    if (sticker != null) {
                        id = R.id.item_comment_author_badges;
                        LinearLayout badges = ViewBindings.findChildViewById(rootView, id);
                        if (badges != null) {
                            id = R.id.item_comment_author_liked;
                            ThemeTextView authorLiked = ViewBindings.findChildViewById(rootView, id);
                            if (authorLiked != null) {
                                id = R.id.item_comment_author_replied;
                                ThemeTextView authorReplied = ViewBindings.findChildViewById(rootView, id);
                                if (authorReplied != null) {
                                    id = R.id.item_comment_recent_replies;
                                    CommentReplyItem replies = ViewBindings.findChildViewById(rootView, id);
                                    if (replies != null) {
                                        id = R.id.item_comment_bottom;
                                        DetailButoomItem bottom = ViewBindings.findChildViewById(rootView, id);
                                        if (bottom != null) {
                                            // The cast fails with ClassCastException if the root
                                            // is not a ThemeLinearLayout; the arguments follow the
                                            // constructor's parameter order, not the field order.
                                            return new ItemCommentBinding((ThemeLinearLayout) rootView, authorLiked, authorReplied,
                                                    badges, bottom, topInfo, content, null, null, commentLayout, replies, sticker);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if item_comment_sticker is
        // absent, the first three lookups succeed, id was last set to R.id.item_comment_sticker,
        // and that resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
