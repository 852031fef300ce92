/*
 * Binds the spinner-root layout: a LinearLayout root holding a text view and a second typeface
 * text view named checkmark. Both inflate methods lead to bind, which finds the two children in
 * that order and builds the holder.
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

/** Views of the layout layout_spinner_root.xml. */
public final class LayoutSpinnerRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView text;

  @NonNull
  public final MTypefaceTextView checkmark;

  public LayoutSpinnerRootBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView text, @NonNull MTypefaceTextView checkmark) {
    this.rootView = rootView;
    this.text = text;
    this.checkmark = checkmark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerRootBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because then it would return the parent, not the new root that
    // bind needs. Attaching by hand below requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_spinner_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutSpinnerRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      MTypefaceTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.checkmark;
      MTypefaceTextView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LayoutSpinnerRootBinding((LinearLayout) rootView, text, checkmark);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
