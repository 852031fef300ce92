/*
 * Binds a translator level card. bind looks up ten children of the root through
 * CommonUtils.findViewInChildren, casting each to its view type and checking it for null in a
 * fixed order. It passes them to the constructor, which keeps nine of them plus the root. The
 * result implements ViewBinding, with getRoot returning the root layout.
 */
package mobi.renvitec.community.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.toon.novel.ease.R;

import app.common.CommonUtils;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class LayoutTranslatorLevelCardBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final MTSimpleDraweeView avatarImage;

  public final FrameLayout badgeContainer;

  public final TextView dialogCloseTv;

  public final MTSimpleDraweeView badgeImage;

  public final MTSimpleDraweeView bannerImage;

  public final MTSimpleDraweeView borderImage;

  public final TextView levelText;

  public final MTypefaceTextView nameText;

  public final TextView scoreText;

  /**
   * Parameters follow bind's lookup order. subTitleText sits between scoreText and bannerImage and
   * is the only argument not assigned to a field.
   */
  public LayoutTranslatorLevelCardBinding(ConstraintLayout rootView, TextView levelText,
      MTypefaceTextView nameText, FrameLayout badgeContainer, MTSimpleDraweeView avatarImage,
      MTSimpleDraweeView borderImage, MTSimpleDraweeView badgeImage, TextView scoreText,
      TextView subTitleText, MTSimpleDraweeView bannerImage, TextView dialogCloseTv) {
    this.rootView = rootView;
    this.levelText = levelText;
    this.nameText = nameText;
    this.badgeContainer = badgeContainer;
    this.avatarImage = avatarImage;
    this.borderImage = borderImage;
    this.badgeImage = badgeImage;
    this.scoreText = scoreText;
    this.bannerImage = bannerImage;
    this.dialogCloseTv = dialogCloseTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds an already inflated card. All ten children, including subTitleText, must be present, or
   * binding fails even though that view is not kept.
   */
  public static LayoutTranslatorLevelCardBinding bind(View rootView) {
    // id holds the id of the current lookup, so every break leaves it at the failing view. For
    // example, if the first four lookups succeed and the border image is absent, id is R.id.b53.
    int id;
    missingId: {
      id = R.id.a4u;
      // A view of the wrong type throws ClassCastException at this cast, before the null check;
      // only a null result reaches the break.
      TextView levelText = (TextView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.a69;
      MTypefaceTextView nameText = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.a6c;
      FrameLayout badgeContainer = (FrameLayout) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.a97;
      MTSimpleDraweeView avatarImage = (MTSimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.b53;
      MTSimpleDraweeView borderImage = (MTSimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (borderImage == null) {
        break missingId;
      }

      id = R.id.b55;
      MTSimpleDraweeView badgeImage = (MTSimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.c2i;
      TextView scoreText = (TextView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.cbc;
      TextView subTitleText = (TextView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.d7_;
      MTSimpleDraweeView bannerImage = (MTSimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // dialog_close_tv is the last lookup, so it runs only when the nine views before it were all
      // found.
      id = R.id.dialog_close_tv;
      TextView dialogCloseTv = (TextView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
      if (dialogCloseTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast throws if the card's root is
      // not a ConstraintLayout.
      return new LayoutTranslatorLevelCardBinding((ConstraintLayout) rootView, levelText, nameText,
          badgeContainer, avatarImage, borderImage, badgeImage, scoreText, subTitleText,
          bannerImage, dialogCloseTv);
    }
    // getResourceName resolves the failing id to its full resource name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
