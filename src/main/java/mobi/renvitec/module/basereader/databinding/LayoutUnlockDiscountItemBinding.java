/*
 * Binds the unlock discount item layout: a LinearLayout root with title, tag, description, time
 * and subtitle texts, two arrow icons and a subtitle row. inflate builds the tree, and bind finds
 * the eight child views by id in alphabetical order. It returns the binding, or throws a
 * NullPointerException that names the first id it could not find.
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
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** Views of the layout layout_unlock_discount_item.xml. */
public final class LayoutUnlockDiscountItemBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot; final, so it always refers to the root that bind was
   * given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView iconArrow;

  @NonNull
  public final MTypefaceTextView iconSubtitleArrow;

  /**
   * Apart from the root, the only field that is a ViewGroup, so callers can treat it as one group
   * of views.
   */
  @NonNull
  public final LinearLayout layoutSubtitle;

  @NonNull
  public final MTypefaceTextView tvDiscountDesc;

  @NonNull
  public final MTypefaceTextView tvDiscountSubtitle;

  @NonNull
  public final MTypefaceTextView tvDiscountTag;

  @NonNull
  public final MTypefaceTextView tvDiscountTime;

  @NonNull
  public final MTypefaceTextView tvDiscountTitle;

  /**
   * Public and unchecked; the non-null promise of the fields holds only for instances built by
   * bind.
   */
  public LayoutUnlockDiscountItemBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView iconArrow, @NonNull MTypefaceTextView iconSubtitleArrow, @NonNull LinearLayout layoutSubtitle, @NonNull MTypefaceTextView tvDiscountDesc, @NonNull MTypefaceTextView tvDiscountSubtitle, @NonNull MTypefaceTextView tvDiscountTag, @NonNull MTypefaceTextView tvDiscountTime, @NonNull MTypefaceTextView tvDiscountTitle) {
    this.rootView = rootView;
    this.iconArrow = iconArrow;
    this.iconSubtitleArrow = iconSubtitleArrow;
    this.layoutSubtitle = layoutSubtitle;
    this.tvDiscountDesc = tvDiscountDesc;
    this.tvDiscountSubtitle = tvDiscountSubtitle;
    this.tvDiscountTag = tvDiscountTag;
    this.tvDiscountTime = tvDiscountTime;
    this.tvDiscountTitle = tvDiscountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnlockDiscountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied until the caller adds the
    // view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnlockDiscountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached regardless of attachToParent, so bind receives the layout's own
    // LinearLayout root.
    View root = inflater.inflate(R.layout.layout_unlock_discount_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutUnlockDiscountItemBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails and breaks out, this names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.icon_arrow;
      MTypefaceTextView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }
      id = R.id.icon_subtitle_arrow;
      MTypefaceTextView iconSubtitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconSubtitleArrow == null) {
        break missingId;
      }
      // For example, if layout_subtitle and tv_discount_title are both missing, the message names
      // layout_subtitle, which is checked third, while tv_discount_title is checked last.
      id = R.id.layout_subtitle;
      LinearLayout layoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitle == null) {
        break missingId;
      }
      id = R.id.tv_discount_desc;
      MTypefaceTextView tvDiscountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountDesc == null) {
        break missingId;
      }
      id = R.id.tv_discount_subtitle;
      MTypefaceTextView tvDiscountSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountSubtitle == null) {
        break missingId;
      }
      id = R.id.tv_discount_tag;
      MTypefaceTextView tvDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTag == null) {
        break missingId;
      }
      id = R.id.tv_discount_time;
      MTypefaceTextView tvDiscountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTime == null) {
        break missingId;
      }
      id = R.id.tv_discount_title;
      MTypefaceTextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle == null) {
        break missingId;
      }
      // Every parameter except the root and layoutSubtitle is an MTypefaceTextView, so swapping
      // two of them would compile and bind the wrong view. Argument order must match the
      // constructor.
      return new LayoutUnlockDiscountItemBinding((LinearLayout) rootView, iconArrow, iconSubtitleArrow, layoutSubtitle, tvDiscountDesc, tvDiscountSubtitle, tvDiscountTag, tvDiscountTime, tvDiscountTitle);
    }
    // getResourceName gives the failing id's package:type/entry name for the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
