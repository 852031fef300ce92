/*
 * Holds a LinearLayout root and nine role info views that are passed in already found; the class
 * has no bind or inflate of its own. Whoever builds it is responsible for finding each view, and
 * the constructor stores them as given with no null checks.
 */
package mobi.renvitec.module.beldavik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding: the views that its users reach by field.
 */
public final class LayoutRoleInfoBinding implements ViewBinding {
  /**
   * Private, reached through getRoot as the ViewBinding interface requires.
   */
  private final LinearLayout rootView;

  public final MTSimpleDraweeView avatarImg;
  public final MTypefaceTextView contentTitleTv;
  public final MTSimpleDraweeView imageCardImg;
  public final LinearLayout likeBtn;
  public final MTypefaceTextView likeCountTv;
  public final MTypefaceTextView likeIconTv;
  public final MTypefaceTextView nameTv;
  public final MTypefaceTextView actionTv;
  public final MTypefaceTextView labelTv;

  public LayoutRoleInfoBinding(LinearLayout rootView, MTSimpleDraweeView avatarImg, MTypefaceTextView contentTitleTv, MTSimpleDraweeView imageCardImg, LinearLayout likeBtn, MTypefaceTextView likeCountTv, MTypefaceTextView likeIconTv, MTypefaceTextView nameTv, MTypefaceTextView actionTv, MTypefaceTextView labelTv) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.contentTitleTv = contentTitleTv;
    this.imageCardImg = imageCardImg;
    this.likeBtn = likeBtn;
    this.likeCountTv = likeCountTv;
    this.likeIconTv = likeIconTv;
    this.nameTv = nameTv;
    this.actionTv = actionTv;
    this.labelTv = labelTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
