/*
 * Holds a ConstraintLayout root and nine children handed to the constructor: a cover frame and
 * image, two MTCompatButton buttons, and five MTypefaceTextView texts. The root is private and
 * reached only through getRoot. No lookup of views happens here.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding: the views that its users reach by field.
 */
public final class LayoutContributionDetailInfoBinding implements ViewBinding {
  /**
   * Private, unlike the child fields; getRoot is its only accessor.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout coverLayout;
  public final MTSimpleDraweeView coverImage;
  public final MTCompatButton editButton;
  public final MTypefaceTextView titleText;
  public final MTypefaceTextView categoryText;
  public final MTypefaceTextView wordCountText;
  public final MTypefaceTextView statusText;
  public final MTCompatButton detailButton;
  public final MTypefaceTextView infoText;

  /**
   * Stores each argument as given. The five same-typed text views and the two buttons depend only
   * on argument order to land in the right field.
   */
  public LayoutContributionDetailInfoBinding(ConstraintLayout rootView, FrameLayout coverLayout, MTSimpleDraweeView coverImage, MTCompatButton editButton, MTypefaceTextView titleText, MTypefaceTextView categoryText, MTypefaceTextView wordCountText, MTypefaceTextView statusText, MTCompatButton detailButton, MTypefaceTextView infoText) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.coverImage = coverImage;
    this.editButton = editButton;
    this.titleText = titleText;
    this.categoryText = categoryText;
    this.wordCountText = wordCountText;
    this.statusText = statusText;
    this.detailButton = detailButton;
    this.infoText = infoText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
