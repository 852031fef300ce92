package mobi.renvitec.function.details.databinding;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.ColorFulThemeTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Views of a hot comment item. Each field is final and set once from the constructor, so rebinding
 * needs a new instance.
 */
public final class DetailHotCommentItemBinding {
  public final DetailButoomItem bottomItem;

  public final CommentTopInfo topInfo;

  public final ColorFulThemeTextView colorText;

  public final SimpleDraweeView avatarView;

  public DetailHotCommentItemBinding(ThemeLinearLayout rootView,
      DetailButoomItem bottomItem, CommentTopInfo topInfo,
      ColorFulThemeTextView colorText, ThemeTextView userNameTv,
      ThemeLinearLayout userNameView, SimpleDraweeView avatarView) {
    this.bottomItem = bottomItem;
    this.topInfo = topInfo;
    this.colorText = colorText;
    this.avatarView = avatarView;
  }

}
