/*
 * Holds ten views of a FrameLayout-rooted dialog, mixing MTSimpleDraweeView images, a
 * ConstraintLayout, a FrameLayout container, MTypefaceTextView and TextView labels and an
 * NTUserHeaderView. Callers build it through the public constructor with views they have already
 * looked up. Nothing here checks the views for null, and getRoot hands back the root it was given.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.NTUserHeaderView;

/**
 * View binding: the views that its users reach by field.
 */
public final class DialogAuthorAuthenticationBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MTSimpleDraweeView ivBackground;
  public final MTSimpleDraweeView ivCertification;
  public final ConstraintLayout clContent;
  public final MTypefaceTextView tvCertificationTitle;
  public final MTypefaceTextView ivClose;
  public final FrameLayout flContainer;
  public final TextView tvShare;
  public final NTUserHeaderView userAvatar;
  public final TextView userName;
  public final TextView userTips;

  /**
   * Each argument is stored as given, so the caller decides where the views come from and must
   * pass the matching children of rootView.
   */
  public DialogAuthorAuthenticationBinding(FrameLayout rootView, MTSimpleDraweeView ivBackground, MTSimpleDraweeView ivCertification, ConstraintLayout clContent, MTypefaceTextView tvCertificationTitle, MTypefaceTextView ivClose, FrameLayout flContainer, TextView tvShare, NTUserHeaderView userAvatar, TextView userName, TextView userTips) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivCertification = ivCertification;
    this.clContent = clContent;
    this.tvCertificationTitle = tvCertificationTitle;
    this.ivClose = ivClose;
    this.flContainer = flContainer;
    this.tvShare = tvShare;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userTips = userTips;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
