package mobi.renvitec.community.audio.databinding;

import android.widget.LinearLayout;

import mobi.renvitec.community.view.CommentContentView;

/**
 * Only one field is kept. It holds the commentContent argument, not the root; the root and comment
 * view are dropped.
 */
public final class ViewPostCommentItemBinding {
  public final LinearLayout containerView;

  public ViewPostCommentItemBinding(LinearLayout rootView, CommentContentView commentView,
      LinearLayout commentContent) {
    this.containerView = commentContent;
  }

}
