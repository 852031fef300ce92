package mobi.renvitec.community.databinding;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.layout.comments.sub.SmallWorkItem;
import mobi.renvitec.widget.textview.ColorFulThemeTextView;

public final class LayoutCommentContentBinding {
  public final ColorFulThemeTextView contentText;

  public final ThemeLinearLayout bodyLayout;

  public final SimpleDraweeView imageView;

  public final SmallWorkItem workItem;

  /**
   * imageView holds the sdImage argument. The root ThemeLinearLayout is not stored, so bodyLayout
   * is the only layout kept.
   */
  public LayoutCommentContentBinding(ThemeLinearLayout rootView,
      ColorFulThemeTextView contentText, SmallWorkItem workItem, ThemeLinearLayout bodyLayout,
      SimpleDraweeView sdImage) {
    this.contentText = contentText;
    this.workItem = workItem;
    this.bodyLayout = bodyLayout;
    this.imageView = sdImage;
  }

}
