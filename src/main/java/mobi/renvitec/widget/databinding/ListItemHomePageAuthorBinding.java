/*
 * Binds the root LinearLayout and five children of layout ab2 into final fields. inflate creates
 * the tree, optionally adds it to a parent, and always ends in bind. bind searches the tree in a
 * fixed order: follow text, follow wrapper, avatar, follow view, then title. The first lookup that
 * returns null stops the search and becomes the exception message. Because bind needs only a root
 * view, it also works on a tree that was inflated elsewhere.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout ab2.xml. */
public final class ListItemHomePageAuthorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView followTextView;

  @NonNull
  public final LinearLayout followWrapper;

  @NonNull
  public final MTSimpleDraweeView avatarImageView;

  @NonNull
  public final MTypefaceTextView followView;

  @NonNull
  public final ThemeTextView titleTextView;

  /**
   * Plain assignment with no checks; argument order matters because three parameters share the
   * MTypefaceTextView and LinearLayout types and could be swapped without a compile error.
   */
  public ListItemHomePageAuthorBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView followTextView, @NonNull LinearLayout followWrapper, @NonNull MTSimpleDraweeView avatarImageView, @NonNull MTypefaceTextView followView, @NonNull ThemeTextView titleTextView) {
    this.rootView = rootView;
    this.followTextView = followTextView;
    this.followWrapper = followWrapper;
    this.avatarImageView = avatarImageView;
    this.followView = followView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomePageAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomePageAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters; attach is false here so the returned
    // view is the row root, and addView below attaches it only on request.
    View root = inflater.inflate(R.layout.ab2, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomePageAuthorBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and reaches the throw with id still
    // set to the last id tried; for example, a missing avatar leaves id equal to R.id.aq1.
    missingId: {
      id = R.id.aht;
      // The lookup's generic result is assigned straight to the declared type, so a view of
      // another class under this id fails with ClassCastException instead of returning null.
      MTypefaceTextView followTextView = ViewBindings.findChildViewById(rootView, id);
      if (followTextView == null) {
        break missingId;
      }
      id = R.id.ahv;
      LinearLayout followWrapper = ViewBindings.findChildViewById(rootView, id);
      if (followWrapper == null) {
        break missingId;
      }
      id = R.id.aq1;
      MTSimpleDraweeView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }
      id = R.id.c83;
      MTypefaceTextView followView = ViewBindings.findChildViewById(rootView, id);
      if (followView == null) {
        break missingId;
      }
      id = R.id.titleTextView;
      ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      // Reached only after all five lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ListItemHomePageAuthorBinding((LinearLayout) rootView, followTextView, followWrapper, avatarImageView, followView, titleTextView);
    }
    // getResourceName yields the full package:type/entry name, which is appended to the fixed
    // message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
