/*
 * Binds a ThemeLinearLayout root with two icon views and one text view. inflate creates the layout
 * and calls bind. ListItemHomePageAuthorWorkBinding.bind also calls this bind directly on an
 * included view, so a missing child here surfaces as an exception from that outer bind. Lookups
 * run left icon, right icon, then title, and the first absent one is named.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** Views of the layout list_item_home_page_work_top.xml. */
public final class ListItemHomePageWorkTopBinding implements ViewBinding {
  @NonNull
  public final ThemeLinearLayout rootView;

  @NonNull
  public final ImageView leftIconView;

  @NonNull
  public final ImageView rightIconView;

  @NonNull
  public final MTypefaceTextView titleTextView;

  /**
   * leftIconView and rightIconView share the ImageView type, so their argument order decides which
   * side each field refers to.
   */
  public ListItemHomePageWorkTopBinding(@NonNull ThemeLinearLayout rootView, @NonNull ImageView leftIconView, @NonNull ImageView rightIconView, @NonNull MTypefaceTextView titleTextView) {
    this.rootView = rootView;
    this.leftIconView = leftIconView;
    this.rightIconView = rightIconView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomePageWorkTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomePageWorkTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; attach is false so the returned view is this
    // layout's root.
    View root = inflater.inflate(R.layout.list_item_home_page_work_top, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomePageWorkTopBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its lookup so a break leaves id naming the failing view; with only
    // the title missing, id is R.id.c7p.
    missingId: {
      id = R.id.c7n;
      ImageView leftIconView = ViewBindings.findChildViewById(rootView, id);
      if (leftIconView == null) {
        break missingId;
      }
      id = R.id.c7o;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }
      id = R.id.c7p;
      MTypefaceTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      // The cast requires the root, whether inflated here or included elsewhere, to be a
      // ThemeLinearLayout.
      return new ListItemHomePageWorkTopBinding((ThemeLinearLayout) rootView, leftIconView, rightIconView, titleTextView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
