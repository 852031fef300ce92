/*
 * Holds a root FrameLayout and eleven of its views: four ContributionNovelInputView items, two
 * FrameLayouts, a LinearLayout, a NavBarWrapper, an MTSimpleDraweeView, a ScrollView and a
 * TextView. The class does not implement ViewBinding and does no lookup of its own, so the
 * constructor is the only way to fill it. Every field is public and final.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.nav.NavBarWrapper;
import renvitec.mobi.contribution.view.ContributionNovelInputView;

/**
 * The views of app/contribution6/CreateNovelFragment.kt, put together by the code that inflates it.
 */
public final class FragmentContributionCreateNovelBinding {
  public final FrameLayout rootView;
  public final FrameLayout addCoverLayout;
  public final NavBarWrapper navBarWrapper;
  public final ContributionNovelInputView categoryAndGenderItem;
  public final FrameLayout createButton;
  public final LinearLayout coverParent;
  public final ContributionNovelInputView descriptionItem;
  public final MTSimpleDraweeView backgroundImage;
  public final ContributionNovelInputView languageItem;
  public final ScrollView scrollView;
  public final TextView textView1;
  public final ContributionNovelInputView workNameItem;

  /**
   * Arguments are stored in the order given, without checks. Four of them share the
   * ContributionNovelInputView type, so swapping them still compiles but binds the wrong item.
   */
  public FragmentContributionCreateNovelBinding(FrameLayout rootView, FrameLayout addCoverLayout, NavBarWrapper navBarWrapper, ContributionNovelInputView categoryAndGenderItem, FrameLayout createButton, LinearLayout coverParent, ContributionNovelInputView descriptionItem, MTSimpleDraweeView backgroundImage, ContributionNovelInputView languageItem, ScrollView scrollView, TextView textView1, ContributionNovelInputView workNameItem) {
    this.rootView = rootView;
    this.addCoverLayout = addCoverLayout;
    this.navBarWrapper = navBarWrapper;
    this.categoryAndGenderItem = categoryAndGenderItem;
    this.createButton = createButton;
    this.coverParent = coverParent;
    this.descriptionItem = descriptionItem;
    this.backgroundImage = backgroundImage;
    this.languageItem = languageItem;
    this.scrollView = scrollView;
    this.textView1 = textView1;
    this.workNameItem = workNameItem;
  }

  public FrameLayout getRoot() {
    return rootView;
  }
}
