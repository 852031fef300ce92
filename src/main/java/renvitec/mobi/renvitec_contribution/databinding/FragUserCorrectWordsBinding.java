package renvitec.mobi.renvitec_contribution.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of app/contribution6/UserCorrectWordsFragment.kt, put together by the code that inflates it.
 */
public final class FragUserCorrectWordsBinding {
  public final ConstraintLayout rootView;
  public final RecyclerView recyclerView;

  public FragUserCorrectWordsBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
