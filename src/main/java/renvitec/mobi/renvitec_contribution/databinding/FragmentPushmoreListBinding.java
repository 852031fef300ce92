/*
 * Keeps a LinearLayout root plus the navBar, titleView and recyclerView found under it, as passed
 * by the code that inflates the layout. getRoot simply returns the stored root.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import mobi.renvitec.widget.nav.NavBarWrapper;

/**
 * The views of app/contribution6/PushMoreListFragment.kt, put together by the code that inflates it.
 */
public final class FragmentPushmoreListBinding {
  public final LinearLayout rootView;
  public final NavBarWrapper navBar;
  public final TextView titleView;
  public final RecyclerView recyclerView;

  /**
   * Stores each reference as given, with no search or check, so the caller owns their consistency.
   */
  public FragmentPushmoreListBinding(LinearLayout rootView, NavBarWrapper navBar, TextView titleView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
