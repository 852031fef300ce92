/*
 * Binds layout a5t: a LinearLayout root with two MTypefaceTextView children, tvTips and
 * tvClickable. inflate creates the layout and passes its root to bind. bind finds the two children
 * in that order and throws naming the first one missing.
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

/** Views of the layout a5t.xml. */
public final class LayoutContributionTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView tvTips;

  @NonNull
  public final MTypefaceTextView tvClickable;

  public LayoutContributionTipsBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView tvTips, @NonNull MTypefaceTextView tvClickable) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.tvClickable = tvClickable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContributionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContributionTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, reaches bind; parent still provides
    // layout params. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.a5t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutContributionTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves in it the id that was not found.
      id = R.id.tv_tips;
      MTypefaceTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      id = R.id.tv_clickable;
      MTypefaceTextView tvClickable = ViewBindings.findChildViewById(rootView, id);
      if (tvClickable == null) {
        break missingId;
      }
      // Both views exist. The cast needs a LinearLayout root and throws ClassCastException
      // otherwise.
      return new LayoutContributionTipsBinding((LinearLayout) rootView, tvTips, tvClickable);
    }
    // getResourceName yields the package:type/entry form. For example, if only tv_clickable is
    // absent, the message names it.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
