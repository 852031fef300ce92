/*
 * Binds layout_income_filter: a LinearLayout root holding a title text view and a plain anchor
 * view. Callers either inflate the layout through one of the two inflate methods or hand an
 * existing root to bind. Both paths end in bind, which looks up the children and builds the
 * holder, so no binding is created with a view missing.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** Views of the layout layout_income_filter.xml. */
public final class LayoutIncomeFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView titleView;

  @NonNull
  public final View anchorView;

  public LayoutIncomeFilterBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView titleView, @NonNull View anchorView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.anchorView = anchorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIncomeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIncomeFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because then it would return the parent instead of
    // the new root that bind needs. Attaching is done by hand below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_income_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutIncomeFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_view;
      MTypefaceTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.anchor_view;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout, or it throws ClassCastException even with
      // both children found.
      return new LayoutIncomeFilterBinding((LinearLayout) rootView, titleView, anchorView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
