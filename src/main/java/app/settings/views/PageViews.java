/*
 * Bundles the views of a settings page, so code reaches the root layout, navigation bar, three
 * text views and the toggle switch through final fields instead of looking them up again.
 */
package app.settings.views;

import android.widget.LinearLayout;
import android.widget.Switch;

import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** View holders for a page with a navigation bar and a toggle. */
public final class PageViews {
  public final LinearLayout root;
  public final NavBarWrapper navBar;
  public final MTypefaceTextView titleText;
  public final MTypefaceTextView subtitleText;
  public final Switch toggle;
  public final MTypefaceTextView footerText;

  /**
   * Parameters are taken and stored in the same order as the fields.
   */
  public PageViews(
      LinearLayout root,
      NavBarWrapper navBar,
      MTypefaceTextView titleText,
      MTypefaceTextView subtitleText,
      Switch toggle,
      MTypefaceTextView footerText) {
    this.root = root;
    this.navBar = navBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toggle = toggle;
    this.footerText = footerText;
  }
}
