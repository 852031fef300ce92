/*
 * Binds the list_item_home_suggestion_title layout, whose FrameLayout root holds three
 * ThemeTextViews and a SimpleDraweeView. The inflate overloads build the tree, and bind looks up
 * the children in the order g5, ax_, bcj, titleTextView, so a returned binding has every field
 * set. The constructor is public, so a binding can also be made from views already at hand without
 * a lookup.
 */
package mobi.renvitec.home.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout list_item_home_suggestion_title.xml. */
public final class ListItemHomeSuggestionTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ThemeTextView labelTextView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final ThemeTextView hintTextView;

  @NonNull
  public final ThemeTextView titleTextView;

  /**
   * No checks: callers using this directly must pass non-null views. Three parameters share the
   * ThemeTextView type, so swapped arguments still compile.
   */
  public ListItemHomeSuggestionTitleBinding(@NonNull FrameLayout rootView, @NonNull ThemeTextView labelTextView, @NonNull SimpleDraweeView imageView, @NonNull ThemeTextView hintTextView, @NonNull ThemeTextView titleTextView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.imageView = imageView;
    this.hintTextView = hintTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeSuggestionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container for the root's layout params. Use the longer
    // overload with the parent when the item goes into a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeSuggestionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent and attaching from the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_home_suggestion_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomeSuggestionTitleBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the view not found. For example, with bcj missing, g5 and ax_ pass, the
    // search stops at bcj and the message names it.
    missingId: {
      id = R.id.g5;
      ThemeTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }
      id = R.id.ax_;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.bcj;
      ThemeTextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }
      id = R.id.titleTextView;
      ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      return new ListItemHomeSuggestionTitleBinding((FrameLayout) rootView, labelTextView, imageView, hintTextView, titleTextView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
