/*
 * Holds references to a list item's root linear layout and its comment item view, both passed in
 * by the caller.
 */
package mobi.renvitec.comment.databinding;

import mobi.renvitec.function.comment.view.CommentItemLayout;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.ThemeLineView;

public final class ItemMyRalriRiaBinding {
    public final ThemeLinearLayout root;
    public final CommentItemLayout commentItem;

    /**
     * The caller supplies views that already exist; the constructor only stores references and
     * does no inflation or lookup.
     */
    public ItemMyRalriRiaBinding(ThemeLinearLayout rootView,
                                     CommentItemLayout comment_item,
                                     ThemeLineView lineView,
                                     ThemeTextView title) {
        this.root = rootView;
        this.commentItem = comment_item;
    }
}
