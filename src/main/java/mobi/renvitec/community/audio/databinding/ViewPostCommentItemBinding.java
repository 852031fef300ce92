package mobi.renvitec.community.audio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.community.view.CommentContentView;

/**
 * A comment row of the audio post's comment list (layout ao1): the comment itself and, under it,
 * the layout that holds its reply rows. containerView and replyLayout are both the commentContent
 * argument; the root is dropped.
 */
public final class ViewPostCommentItemBinding {
  public final LinearLayout containerView;

  public final CommentContentView commentContentView;

  public final LinearLayout replyLayout;

  public ViewPostCommentItemBinding(LinearLayout rootView, CommentContentView commentView,
      LinearLayout commentContent) {
    this.containerView = commentContent;
    this.commentContentView = commentView;
    this.replyLayout = commentContent;
  }

  /** Both views must be present; the first one missing is named in the exception. */
  public static ViewPostCommentItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.commentContentView;
      CommentContentView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }
      id = R.id.replyLayout;
      LinearLayout commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }
      return new ViewPostCommentItemBinding((LinearLayout) rootView, commentView, commentContent);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

}
