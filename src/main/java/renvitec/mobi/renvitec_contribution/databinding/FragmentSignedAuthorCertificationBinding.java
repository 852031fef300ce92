/*
 * Keeps a LinearLayout root and six child views supplied by the inflating code: two drawee image
 * views, two MTypefaceTextView buttons and two TextViews. getRoot returns the stored root, and no
 * views are looked up here.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * The views of app/contribution6/SignedAuthorCertificationDialog.kt, put together by the code that inflates it.
 */
public final class FragmentSignedAuthorCertificationBinding {
  public final LinearLayout rootView;
  /**
   * imageView is the MTSimpleDraweeView, while certImage below is a plain SimpleDraweeView, so the
   * two accept different setters.
   */
  public final MTSimpleDraweeView imageView;
  public final MTypefaceTextView actionButton;
  public final TextView descText;
  public final SimpleDraweeView certImage;
  public final MTypefaceTextView closeButton;
  public final TextView welcomeVideoLink;

  /**
   * Arguments are stored unchecked and in order, so swapping two same-typed arguments, such as
   * actionButton and closeButton, compiles but binds the wrong views.
   */
  public FragmentSignedAuthorCertificationBinding(LinearLayout rootView, MTSimpleDraweeView imageView, MTypefaceTextView actionButton, TextView descText, SimpleDraweeView certImage, MTypefaceTextView closeButton, TextView welcomeVideoLink) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.descText = descText;
    this.certImage = certImage;
    this.closeButton = closeButton;
    this.welcomeVideoLink = welcomeVideoLink;
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
