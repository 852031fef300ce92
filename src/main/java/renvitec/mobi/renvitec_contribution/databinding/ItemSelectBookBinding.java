/*
 * Pairs a LinearLayout root with a nested ViewWorkInfoBinding and a SelectView, all handed to the
 * constructor. getRoot returns the root kept in a private field.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import renvitec.mobi.contribution.view.SelectView;

/**
 * View binding: the views that its users reach by field.
 */
public final class ItemSelectBookBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view; reach its views through its own fields.
   */
  public final ViewWorkInfoBinding workInfo;
  public final SelectView selectView;

  public ItemSelectBookBinding(LinearLayout rootView, ViewWorkInfoBinding workInfo, SelectView selectView) {
    this.rootView = rootView;
    this.workInfo = workInfo;
    this.selectView = selectView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
