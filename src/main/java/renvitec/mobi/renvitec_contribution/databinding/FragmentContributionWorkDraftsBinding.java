/*
 * Holds a ConstraintLayout root with a ThemeRecyclerView, a SwipeRefreshLayout and a nested
 * PageNoDataBinding. Everything is passed to the public constructor and stored unchecked. The
 * class does no lookup, so the caller must find the views and build the nested binding first.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.widget.databinding.PageNoDataBinding;
import mobi.renvitec.widget.recylerview.ThemeRecyclerView;

/**
 * View binding: the views that its users reach by field.
 */
public final class FragmentContributionWorkDraftsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ThemeRecyclerView recyclerView;
  public final SwipeRefreshLayout refreshLayout;
  public final PageNoDataBinding viewNoData;

  public FragmentContributionWorkDraftsBinding(ConstraintLayout rootView, ThemeRecyclerView recyclerView, SwipeRefreshLayout refreshLayout, PageNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
