package mobi.renvitec.function.comment.databinding;

import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.layout.comments.sub.CommentReplyItem;
import mobi.renvitec.widget.textview.ColorFulThemeTextView;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.ThemeLineView;

/**
 * Keeps only the footer item and one colorful text view; the other views passed to the constructor
 * are not stored anywhere.
 */
public final class ItemCommentBinding {
    public final ColorFulThemeTextView colorfulText;
    public final DetailButoomItem detailButtonItem;

    public ItemCommentBinding(ThemeLinearLayout rootView, ThemeTextView colorfulText, ThemeTextView rootContentText,
                              LinearLayout rootRepliesTextView, DetailButoomItem contentWidget,
                              CommentTopInfo rootContentLayout, ColorFulThemeTextView controlIcon,
                              ThemeLineView deleteText, LinearLayout detailUserLayout,
                              ThemeLinearLayout rootAvatar, CommentReplyItem topLayout, SimpleDraweeView svipLayout) {
        // The footer item is the one given as contentWidget, and colorfulText is taken from
        // controlIcon.
        detailButtonItem = contentWidget;
        this.colorfulText = controlIcon;
    }
}
