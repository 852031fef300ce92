/*
 * Binds a LinearLayout root inflated from R.layout.a08 to nine typed child views, several of them
 * app-specific view classes. inflate inflates and optionally attaches the layout, then passes the
 * root to bind. bind finds each child by id in a fixed order and throws on the first one missing.
 * The field names do not follow the ids they are read from, so bind alone defines the pairing, for
 * example contentLayout from R.id.y1 and tvTitle from R.id.cpc.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.ripple.RippleSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

/** Views of the layout a08.xml. */
public final class ItemHomeHistoryBinding implements ViewBinding {
  /**
   * Public, so callers can read it directly as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View emptyLayout;

  @NonNull
  public final RippleSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final RCRelativeLayout coverLayout;

  @NonNull
  public final MTypefaceTextView tvAuthor;

  @NonNull
  public final MTypefaceTextView tvSubtitle;

  @NonNull
  public final ThemeTextView tvTitle;

  @NonNull
  public final TextView tvUpdateText;

  /**
   * Public, so an instance can also be built without bind. It stores the views as given, with no
   * lookup or null check.
   */
  public ItemHomeHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull View emptyLayout, @NonNull RippleSimpleDraweeView ivCover, @NonNull ImageView ivType, @NonNull RCRelativeLayout coverLayout, @NonNull MTypefaceTextView tvAuthor, @NonNull MTypefaceTextView tvSubtitle, @NonNull ThemeTextView tvTitle, @NonNull TextView tvUpdateText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.ivCover = ivCover;
    this.ivType = ivType;
    this.coverLayout = coverLayout;
    this.tvAuthor = tvAuthor;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUpdateText = tvUpdateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind always receives the layout's own root.
    // Attaching is done on the next lines.
    View root = inflater.inflate(R.layout.a08, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ItemHomeHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it names the first child that was not
    // found.
    int id;
    missingId: {
      // Lookups run in this order. If both R.id.y1 and R.id.cpc are absent, the message names
      // R.id.y1 only, because the search stops there.
      id = R.id.y1;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.a81;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      id = R.id.au2;
      RippleSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.ays;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }
      id = R.id.b2u;
      // coverLayout is read from R.id.b2u as an RCRelativeLayout. A view of another class under
      // that id throws ClassCastException at this assignment instead of breaking out.
      RCRelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }
      id = R.id.csu;
      MTypefaceTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }
      id = R.id.cz0;
      MTypefaceTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }
      id = R.id.cpc;
      ThemeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.czy;
      TextView tvUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateText == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemHomeHistoryBinding((LinearLayout) rootView, contentLayout, emptyLayout, ivCover, ivType, coverLayout, tvAuthor, tvSubtitle, tvTitle, tvUpdateText);
    }
    // Turns the failing numeric id into its resource name so the exception identifies the missing
    // view.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
