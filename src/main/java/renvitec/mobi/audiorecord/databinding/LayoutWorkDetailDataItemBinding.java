/*
 * Inflates or wraps one data-item layout and finds its five text views once, so callers use fields
 * instead of repeated lookups. The one-argument inflate calls the three-argument one, which
 * inflates the layout detached, attaches it on request and passes the root to bind. bind looks up
 * each id in a fixed order and builds the binding only when all five are found.
 */
package renvitec.mobi.audiorecord.databinding;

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

/** Views of the layout layout_work_detail_data_item.xml. */
public final class LayoutWorkDetailDataItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView typeText;

  @NonNull
  public final MTypefaceTextView typeDescText;

  @NonNull
  public final MTypefaceTextView episodeTitle;

  @NonNull
  public final MTypefaceTextView lastDayChangeTv;

  @NonNull
  public final MTypefaceTextView statusText;

  public LayoutWorkDetailDataItemBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView typeText, @NonNull MTypefaceTextView typeDescText, @NonNull MTypefaceTextView episodeTitle, @NonNull MTypefaceTextView lastDayChangeTv, @NonNull MTypefaceTextView statusText) {
    this.rootView = rootView;
    this.typeText = typeText;
    this.typeDescText = typeDescText;
    this.episodeTitle = episodeTitle;
    this.lastDayChangeTv = lastDayChangeTv;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkDetailDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params, and false leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkDetailDataItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards returns the layout's own root, not the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_work_detail_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutWorkDetailDataItemBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id that was not found.
    int id;
    // Any missing view breaks out to the throw below; only the path where all views are found
    // returns.
    missingId: {
      id = R.id.type_text;
      MTypefaceTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }
      id = R.id.type_desc_text;
      MTypefaceTextView typeDescText = ViewBindings.findChildViewById(rootView, id);
      if (typeDescText == null) {
        break missingId;
      }
      id = R.id.episode_title;
      MTypefaceTextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }
      id = R.id.last_day_change_tv;
      MTypefaceTextView lastDayChangeTv = ViewBindings.findChildViewById(rootView, id);
      if (lastDayChangeTv == null) {
        break missingId;
      }
      id = R.id.status_text;
      MTypefaceTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutWorkDetailDataItemBinding((LinearLayout) rootView, typeText, typeDescText, episodeTitle, lastDayChangeTv, statusText);
    }
    // Turns the numeric id into its full resource name so the message says which view is absent.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
