/*
 * Holds the themed relative root of layout ab3 and five child views: two image views and three
 * text views. inflate builds the tree and delegates to bind. bind resolves every child in a set
 * order: image, badge, title, description, subtitle. It builds the binding only if all five are
 * found; otherwise it throws, naming the first missing id. bind also accepts any tree whose root
 * is a ThemeRelativeLayout.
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
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.ThemeRelativeLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout ab3.xml. */
public final class ListItemHomePageAuthorWordsBinding implements ViewBinding {
  @NonNull
  public final ThemeRelativeLayout rootView;

  @NonNull
  public final MTSimpleDraweeView imageView;

  @NonNull
  public final MTSimpleDraweeView badgeImageView;

  @NonNull
  public final ThemeTextView titleTextView;

  @NonNull
  public final MTypefaceTextView descriptionTextView;

  @NonNull
  public final MTypefaceTextView subtitleTextView;

  /**
   * Assigns without validation; imageView and badgeImageView share a type, as do
   * descriptionTextView and subtitleTextView, so swapping either pair still compiles but wires the
   * wrong views.
   */
  public ListItemHomePageAuthorWordsBinding(@NonNull ThemeRelativeLayout rootView, @NonNull MTSimpleDraweeView imageView, @NonNull MTSimpleDraweeView badgeImageView, @NonNull ThemeTextView titleTextView, @NonNull MTypefaceTextView descriptionTextView, @NonNull MTypefaceTextView subtitleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.badgeImageView = badgeImageView;
    this.titleTextView = titleTextView;
    this.descriptionTextView = descriptionTextView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomePageAuthorWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomePageAuthorWordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent gives the root layout parameters
    // suited to that parent and makes inflate return the row root itself.
    View root = inflater.inflate(R.layout.ab3, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomePageAuthorWordsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so when a break exits this block the throw below reports exactly
    // the view that was absent; with only the title missing, id is R.id.cgv.
    missingId: {
      id = R.id.kl;
      // The two MTSimpleDraweeView fields come from different ids, so the order of these lookups
      // decides which field each view lands in.
      MTSimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.amg;
      MTSimpleDraweeView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }
      id = R.id.cgv;
      ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      id = R.id.cgw;
      MTypefaceTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }
      id = R.id.cli;
      MTypefaceTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }
      // Runs only once all five children are non-null; a root of any other class than
      // ThemeRelativeLayout causes ClassCastException.
      return new ListItemHomePageAuthorWordsBinding((ThemeRelativeLayout) rootView, imageView, badgeImageView, titleTextView, descriptionTextView, subtitleTextView);
    }
    // Resolves the failing id to its full package:type/entry resource name for the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
