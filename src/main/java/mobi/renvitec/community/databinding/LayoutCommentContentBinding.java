/*
 * Binds a comment body. bind checks the text, the work item, the body layout and the image under
 * the root in a nested chain, and only the innermost branch builds the holder. Any absent view
 * falls through to one shared error.
 */
package mobi.renvitec.community.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.layout.comments.sub.SmallWorkItem;
import mobi.renvitec.widget.textview.ColorFulThemeTextView;

public final class LayoutCommentContentBinding {
  public final ColorFulThemeTextView contentText;

  public final ThemeLinearLayout bodyLayout;

  public final SimpleDraweeView imageView;

  public final SmallWorkItem workItem;

  /**
   * rootView is accepted but not kept, and sdImage is stored under the field name imageView.
   */
  public LayoutCommentContentBinding(ThemeLinearLayout rootView,
      ColorFulThemeTextView contentText, SmallWorkItem workItem, ThemeLinearLayout bodyLayout,
      SimpleDraweeView sdImage) {
    this.contentText = contentText;
    this.workItem = workItem;
    this.bodyLayout = bodyLayout;
    this.imageView = sdImage;
  }

  /** Binds layout a4z; every view must be present, the first one missing is named in the exception. */
  public static LayoutCommentContentBinding bind(View rootView) {
    // The nesting order decides the error message. For example, if the text is found but work_item
    // is not, id is R.id.work_item when the exception is built.
    int id = R.id.content_text;
    ColorFulThemeTextView contentText = ViewBindings.findChildViewById(rootView, id);
    if (contentText != null) {
      id = R.id.work_item;
      SmallWorkItem workItem = ViewBindings.findChildViewById(rootView, id);
      if (workItem != null) {
        id = R.id.body_layout;
        ThemeLinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
        if (bodyLayout != null) {
          id = R.id.sd_image;
          SimpleDraweeView sdImage = ViewBindings.findChildViewById(rootView, id);
          if (sdImage != null) {
            // The root is cast to ThemeLinearLayout, so a root of any other type throws
            // ClassCastException.
            return new LayoutCommentContentBinding((ThemeLinearLayout) rootView, contentText, workItem,
                bodyLayout, sdImage);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
