/*
 * Groups a RelativeLayout root with a NavBarWrapper, a RecyclerView and two nested bindings,
 * PageLoadErrorBinding and LayoutLoadingBinding. It does not implement ViewBinding and has no bind
 * or inflate method, so the constructor is its only entry. All fields are public, and getRoot
 * returns rootView.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import mobi.renvitec.widget.databinding.LayoutLoadingBinding;
import mobi.renvitec.widget.databinding.PageLoadErrorBinding;
import mobi.renvitec.widget.nav.NavBarWrapper;

/**
 * The views of app/contribution6/AuthorFirstWorksFragment.kt, put together by the code that inflates it.
 */
public final class FragmentAuthorFirstWorksBinding {
  public final RelativeLayout rootView;
  public final PageLoadErrorBinding pageLoadError;
  public final LayoutLoadingBinding loading;
  public final NavBarWrapper navBar;
  public final RecyclerView recyclerView;

  public FragmentAuthorFirstWorksBinding(RelativeLayout rootView, PageLoadErrorBinding pageLoadError, LayoutLoadingBinding loading, NavBarWrapper navBar, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pageLoadError = pageLoadError;
    this.loading = loading;
    this.navBar = navBar;
    this.recyclerView = recyclerView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }
}
