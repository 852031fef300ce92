/*
 * Binds a publish-option row. bind finds five children of the root through
 * CommonUtils.findViewInChildren and casts each to its view type. It then builds an immutable
 * holder that also serves as a ViewBinding through getRoot. The lookups run in a fixed order,
 * title, icon, description, action, arrow, and the first failure ends binding.
 */
package mobi.renvitec.community.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.toon.novel.ease.R;

import app.common.CommonUtils;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class LayoutPublishOptionItemBinding implements ViewBinding {
  public final ThemeConstraintLayout rootView;

  public final ThemeTextView actionText;

  public final ImageView arrow;

  public final ThemeTextView descriptionText;

  public final MTSimpleDraweeView iconImage;

  public final ThemeTextView titleText;

  /**
   * Parameters come in the order title, icon, description, action, arrow, matching bind's lookup
   * order. The fields are assigned arrow first, which makes no difference to the result.
   */
  public LayoutPublishOptionItemBinding(ThemeConstraintLayout rootView, ThemeTextView titleText,
      MTSimpleDraweeView iconImage, ThemeTextView descriptionText, ThemeTextView actionText,
      ImageView arrow) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ThemeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds an already inflated view. All five children must exist; the first one missing stops the
   * lookup, and its resource name goes into the error.
   */
  public static LayoutPublishOptionItemBinding bind(View rootView) {
    // id is not set at its declaration but is always assigned before any break, so the error path
    // sees the id of the failed lookup.
    int id;
    missingId: {
      id = R.id.g2;
      // The cast runs before the null check. A null result passes the cast and leads to the break,
      // while a view of another type throws ClassCastException here.
      ThemeTextView titleText = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.apv;
      MTSimpleDraweeView iconImage = (MTSimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.c7g;
      ThemeTextView descriptionText = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.cbc;
      ThemeTextView actionText = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = (ImageView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      return new LayoutPublishOptionItemBinding((ThemeConstraintLayout) rootView, titleText,
          iconImage, descriptionText, actionText, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
