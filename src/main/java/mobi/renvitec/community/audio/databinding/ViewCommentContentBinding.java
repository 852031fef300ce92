/*
 * Inflates a comment-content layout, looks up nine child views and returns them together as final
 * fields. Each lookup goes through CommonUtils.findViewInChildren, and the result is cast to the
 * expected view type. The first absent view ends the bind with an exception naming its resource,
 * so a binding exists only when every lookup succeeded.
 */
package mobi.renvitec.community.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import app.common.CommonUtils;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class ViewCommentContentBinding {
  public final MTSimpleDraweeView avatarImage;

  public final ThemeTextView contentText;

  public final View divider;

  public final LinearLayout infoLayout;

  public final ThemeTextView levelText;

  public final ThemeTextView likeCountText;

  public final ThemeTextView replyCountText;

  public final ThemeTextView timeText;

  public final ThemeTextView usernameText;

  /**
   * rootView must be the layout's root but is not stored; only the nine children are kept.
   */
  public ViewCommentContentBinding(LinearLayout rootView, ThemeTextView usernameText,
      MTSimpleDraweeView avatarImage, LinearLayout infoLayout, ThemeTextView timeText,
      ThemeTextView likeCountText, ThemeTextView replyCountText, ThemeTextView contentText,
      ThemeTextView levelText, View divider) {
    this.usernameText = usernameText;
    this.avatarImage = avatarImage;
    this.infoLayout = infoLayout;
    this.timeText = timeText;
    this.likeCountText = likeCountText;
    this.replyCountText = replyCountText;
    this.contentText = contentText;
    this.levelText = levelText;
    this.divider = divider;
  }

  /**
   * Inflates and binds in one step. Passing attachToParent as true needs a non-null parent,
   * because the view is then added to it.
   */
  public static ViewCommentContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself rather than the parent,
    // and the next lines attach it by hand.
    View root = inflater.inflate(R.layout.ang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the id of the lookup in progress, so a break out of the labelled block
    // leaves the absent view's id for the message.
    int id;
    missingId: {
      id = R.id.ast;
      ThemeTextView usernameText = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(root, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.ax8;
      MTSimpleDraweeView avatarImage = (MTSimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(root, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.b7m;
      LinearLayout infoLayout = (LinearLayout) CommonUtils.INSTANCE.findViewInChildren(root, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.cs7;
      ThemeTextView timeText = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(root, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.csw;
      ThemeTextView likeCountText = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(root, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.cvj;
      ThemeTextView replyCountText = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(root, id);
      if (replyCountText == null) {
        break missingId;
      }

      id = R.id.cvk;
      ThemeTextView contentText = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(root, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.d01;
      ThemeTextView levelText = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(root, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.d2e;
      // divider is kept as a plain View, so no cast is applied and any view type is accepted.
      View divider = CommonUtils.INSTANCE.findViewInChildren(root, id);
      if (divider == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewCommentContentBinding((LinearLayout) root, usernameText, avatarImage,
          infoLayout, timeText, likeCountText, replyCountText, contentText, levelText, divider);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
