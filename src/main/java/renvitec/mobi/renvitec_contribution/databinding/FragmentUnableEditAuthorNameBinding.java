/*
 * Holds a ThemeLinearLayout root with a NavBarWrapper and one MTypefaceTextView, all passed in by
 * the code that inflates the layout. getRoot returns the root as stored.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * The views of app/contribution6/UnableEditAuthorNameFragment.kt, put together by the code that inflates it.
 */
public final class FragmentUnableEditAuthorNameBinding {
  public final ThemeLinearLayout rootView;
  public final NavBarWrapper navBar;
  public final MTypefaceTextView textView;

  /**
   * Nothing is looked up or validated; each field is the argument given.
   */
  public FragmentUnableEditAuthorNameBinding(ThemeLinearLayout rootView, NavBarWrapper navBar, MTypefaceTextView textView) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.textView = textView;
  }

  public ThemeLinearLayout getRoot() {
    return rootView;
  }
}
