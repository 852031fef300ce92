/*
 * Holds a LinearLayout root with a NavBarWrapper, a TextView and a RecyclerView beneath it, all
 * handed in by whoever inflated the layout. getRoot returns that root unchanged.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import mobi.renvitec.widget.nav.NavBarWrapper;

/**
 * The views of app/contribution6/PushmoreDetailListFragment.kt, put together by the code that inflates it.
 */
public final class FragmentPushmoreDetailListBinding {
  public final LinearLayout rootView;
  public final NavBarWrapper navBar;
  public final TextView textView;
  public final RecyclerView recyclerView;

  /**
   * The fields are exactly the arguments; no lookup or null check is done.
   */
  public FragmentPushmoreDetailListBinding(LinearLayout rootView, NavBarWrapper navBar, TextView textView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.textView = textView;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
