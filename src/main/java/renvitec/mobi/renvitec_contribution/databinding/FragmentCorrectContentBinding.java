package renvitec.mobi.renvitec_contribution.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of app/contribution6/CorrectContentFragment.kt, put together by the code that inflates it.
 */
public final class FragmentCorrectContentBinding {
  public final ConstraintLayout rootView;
  public final RecyclerView recyclerView;

  public FragmentCorrectContentBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
