/*
 * Binds layout item_selected_book: a ConstraintLayout root with a cover drawee and three
 * MTypefaceTextView texts for title, info and label. inflate creates the layout and passes the
 * root to bind. bind finds the four children in a fixed order and throws on the first one absent.
 * ItemDeleteSelectedBookBinding.bind also calls this bind on its included book item, so any
 * failure here surfaces through that caller too.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** Views of the layout item_selected_book.xml. */
public final class ItemSelectedBookBinding implements ViewBinding {
  /**
   * Public here, so callers can read the root either from this field or from getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final MTypefaceTextView titleText;

  @NonNull
  public final MTypefaceTextView infoText;

  @NonNull
  public final MTypefaceTextView labelText;

  public ItemSelectedBookBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView coverImage, @NonNull MTypefaceTextView titleText, @NonNull MTypefaceTextView infoText, @NonNull MTypefaceTextView labelText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.infoText = infoText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root that bind needs, while parent still
    // supplies layout params. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_selected_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ItemSelectedBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run cover_image, title_text, info_text, label_text. id keeps the current one so
      // that a break reports the first missing.
      id = R.id.cover_image;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.info_text;
      MTypefaceTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }
      id = R.id.label_text;
      MTypefaceTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      // The cast requires a ConstraintLayout root. When called from ItemDeleteSelectedBookBinding,
      // that means the included book_item view must be one.
      return new ItemSelectedBookBinding((ConstraintLayout) rootView, coverImage, titleText, infoText, labelText);
    }
    // For example, if cover_image and label_text are both missing, only cover_image is named,
    // because the block stops at the first break.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
