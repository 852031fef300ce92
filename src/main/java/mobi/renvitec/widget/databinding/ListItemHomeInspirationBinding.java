/*
 * Gives typed access to the root and four child views of one list row layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child in
 * a fixed order. It then returns a binding holding all of them, or throws naming the first id it
 * could not find. bind can also be called directly on a view inflated elsewhere, as long as that
 * root is a ThemeLinearLayout.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout list_item_home_inspiration.xml. */
public final class ListItemHomeInspirationBinding implements ViewBinding {
  @NonNull
  public final ThemeLinearLayout rootView;

  @NonNull
  public final ThemeLinearLayout bottomLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final MTypefaceTextView subtitleTextView;

  @NonNull
  public final ThemeTextView titleTextView;

  /**
   * Stores the views exactly as given and checks nothing, so a caller other than bind must pass
   * views taken from the same tree.
   */
  public ListItemHomeInspirationBinding(@NonNull ThemeLinearLayout rootView, @NonNull ThemeLinearLayout bottomLayout, @NonNull View dividerView, @NonNull MTypefaceTextView subtitleTextView, @NonNull ThemeTextView titleTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.dividerView = dividerView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeInspirationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for, so the
    // layout's root layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeInspirationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets the inflater build layout parameters for that
    // parent while still returning the inflated root rather than the parent; the attaching is then
    // done separately below.
    View root = inflater.inflate(R.layout.list_item_home_inspiration, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomeInspirationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored in id just before its lookup, so a break leaves id naming the view that
      // failed: if only the second lookup returns null, id holds R.id.as1 and the message names
      // it.
      id = R.id.arx;
      ThemeLinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      id = R.id.as1;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.as5;
      MTypefaceTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }
      id = R.id.as8;
      ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the given root is not a ThemeLinearLayout.
      return new ListItemHomeInspirationBinding((ThemeLinearLayout) rootView, bottomLayout, dividerView, subtitleTextView, titleTextView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
