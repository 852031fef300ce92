/*
 * Holds direct references to the views of one settings page, so code that fills the page reaches
 * each view without looking it up again. Every field is public and final, set once by the single
 * constructor and never changed afterwards, and the class has no other behaviour.
 */
package app.settings.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.databinding.PageLoadErrorBinding;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * The views of the "my social card" settings page (layout dx), in the order MyDorroLiaActivity
 * looks them up. Views that no code touches keep names that only say their kind and place.
 */
public final class MyDorroLiaBinding {
  public final LinearLayout root;
  public final LinearLayout ageLay;
  public final MTypefaceTextView ageTextView;
  public final MTSimpleDraweeView avatar;
  public final NavBarWrapper baseNavBar;
  public final MTypefaceTextView behaviorTextView;
  public final ConstraintLayout charmLay;
  public final MTypefaceTextView charmTextView;
  public final LinearLayout genderLay;
  public final MTypefaceTextView genderTextView;
  public final MTypefaceTextView giftCountTextView;
  public final MTypefaceTextView giftLabel;
  public final ConstraintLayout giftLay;
  public final MTypefaceTextView giftArrow;
  public final View divider1;
  public final View divider2;
  public final MTSimpleDraweeView image1;
  public final MTSimpleDraweeView image2;
  public final MTypefaceTextView interestEmptyTextView;
  public final LinearLayout interestLay;
  public final MTypefaceTextView interestTextView;
  /**
   * This field is not a view but a nested binding, so the error section's own views are reached
   * through its fields rather than directly here.
   */
  public final PageLoadErrorBinding layoutError;
  public final LinearLayout locationLay;
  public final MTypefaceTextView locationTextView;
  public final MTypefaceTextView nickname;
  public final LinearLayout nickNameLay;
  /**
   * This is the only Switch on the page, and this class neither reads nor listens to its checked
   * state.
   */
  public final Switch showSwitch;
  public final LinearLayout recentReadLay;
  public final MTypefaceTextView recentReadTextView;

  /**
   * The parameters come in the same order as the fields, and many share a type, such as the
   * MTypefaceTextView ones. Swapping two of those still compiles but wires the wrong view to a
   * field, so callers must pass them in exactly this order. No argument is checked, so a null
   * passed in stays null in its field.
   */
  public MyDorroLiaBinding(
      LinearLayout root,
      LinearLayout ageLay,
      MTypefaceTextView ageTextView,
      MTSimpleDraweeView avatar,
      NavBarWrapper baseNavBar,
      MTypefaceTextView behaviorTextView,
      ConstraintLayout charmLay,
      MTypefaceTextView charmTextView,
      LinearLayout genderLay,
      MTypefaceTextView genderTextView,
      MTypefaceTextView giftCountTextView,
      MTypefaceTextView giftLabel,
      ConstraintLayout giftLay,
      MTypefaceTextView giftArrow,
      View divider1,
      View divider2,
      MTSimpleDraweeView image1,
      MTSimpleDraweeView image2,
      MTypefaceTextView interestEmptyTextView,
      LinearLayout interestLay,
      MTypefaceTextView interestTextView,
      PageLoadErrorBinding layoutError,
      LinearLayout locationLay,
      MTypefaceTextView locationTextView,
      MTypefaceTextView nickname,
      LinearLayout nickNameLay,
      Switch showSwitch,
      LinearLayout recentReadLay,
      MTypefaceTextView recentReadTextView) {
    // Each assignment copies one argument into the field of the same name. Because the fields are
    // final, these are the only writes they ever get, and any field added to the class must be
    // assigned here too or the class will not compile.
    this.root = root;
    this.ageLay = ageLay;
    this.ageTextView = ageTextView;
    this.avatar = avatar;
    this.baseNavBar = baseNavBar;
    this.behaviorTextView = behaviorTextView;
    this.charmLay = charmLay;
    this.charmTextView = charmTextView;
    this.genderLay = genderLay;
    this.genderTextView = genderTextView;
    this.giftCountTextView = giftCountTextView;
    this.giftLabel = giftLabel;
    this.giftLay = giftLay;
    this.giftArrow = giftArrow;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.image1 = image1;
    this.image2 = image2;
    this.interestEmptyTextView = interestEmptyTextView;
    this.interestLay = interestLay;
    this.interestTextView = interestTextView;
    this.layoutError = layoutError;
    this.locationLay = locationLay;
    this.locationTextView = locationTextView;
    this.nickname = nickname;
    this.nickNameLay = nickNameLay;
    this.showSwitch = showSwitch;
    this.recentReadLay = recentReadLay;
    this.recentReadTextView = recentReadTextView;
  }
}
