package mobi.renvitec.widget.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of app/contribution6/AuthorFirstWorksFragment.kt, put together by the code that inflates it.
 */
public final class LayoutLoadingBinding {
  public final ConstraintLayout rootView;
  public final ConstraintLayout loadingLayout;

  public LayoutLoadingBinding(ConstraintLayout rootView, ConstraintLayout loadingLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
