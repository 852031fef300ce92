/*
 * Binds a series item layout: a cover image and five themed text views for title, type,
 * description, episode count and watch count. inflate builds the tree, and bind checks the six ids
 * in alphabetical order. bind builds the binding only when all six exist; otherwise it throws,
 * naming the first missing view in that order.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout a9y.xml. */
public final class LayoutSeriesItemBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can reach the root either way. Being final,
   * it never changes after construction.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView coverImageView;

  @NonNull
  public final ThemeTextView descriptionTextView;

  @NonNull
  public final ThemeTextView episodeCountTextView;

  @NonNull
  public final ThemeTextView titleTextView;

  @NonNull
  public final ThemeTextView typeTextView;

  @NonNull
  public final ThemeTextView watchCountTextView;

  /**
   * Public and unchecked; only bind makes sure the views are non-null before building one.
   */
  public LayoutSeriesItemBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView coverImageView, @NonNull ThemeTextView descriptionTextView, @NonNull ThemeTextView episodeCountTextView, @NonNull ThemeTextView titleTextView, @NonNull ThemeTextView typeTextView, @NonNull ThemeTextView watchCountTextView) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.descriptionTextView = descriptionTextView;
    this.episodeCountTextView = episodeCountTextView;
    this.titleTextView = titleTextView;
    this.typeTextView = typeTextView;
    this.watchCountTextView = watchCountTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so root is the layout's LinearLayout, which bind casts, and not the
    // parent.
    View root = inflater.inflate(R.layout.a9y, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutSeriesItemBinding bind(@NonNull View rootView) {
    // Each id is assigned before its lookup, so after a break this still holds the id of the
    // failing view.
    int id;
    missingId: {
      id = R.id.cover_image_view;
      SimpleDraweeView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }
      id = R.id.description_text_view;
      ThemeTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }
      // For example, if episode_count_text_view and title_text_view are both missing, the
      // exception names episode_count_text_view, because it is checked first.
      id = R.id.episode_count_text_view;
      ThemeTextView episodeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (episodeCountTextView == null) {
        break missingId;
      }
      id = R.id.title_text_view;
      ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      id = R.id.type_text_view;
      ThemeTextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }
      id = R.id.watch_count_text_view;
      ThemeTextView watchCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (watchCountTextView == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutSeriesItemBinding((LinearLayout) rootView, coverImageView, descriptionTextView, episodeCountTextView, titleTextView, typeTextView, watchCountTextView);
    }
    // getResourceName gives the package:type/entry name of the failing id for the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
