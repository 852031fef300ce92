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
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RippleSimpleDraweeView coverView;

  @NonNull
  public final ImageView markView;

  @NonNull
  public final RCRelativeLayout coverLayout;

  @NonNull
  public final MTypefaceTextView titleView;

  @NonNull
  public final MTypefaceTextView episodeView;

  @NonNull
  public final ThemeTextView progressView;

  @NonNull
  public final TextView timeView;

  public ItemHomeHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull View dividerView, @NonNull RippleSimpleDraweeView coverView, @NonNull ImageView markView, @NonNull RCRelativeLayout coverLayout, @NonNull MTypefaceTextView titleView, @NonNull MTypefaceTextView episodeView, @NonNull ThemeTextView progressView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.coverView = coverView;
    this.markView = markView;
    this.coverLayout = coverLayout;
    this.titleView = titleView;
    this.episodeView = episodeView;
    this.progressView = progressView;
    this.timeView = timeView;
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
    View root = inflater.inflate(R.layout.a08, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ItemHomeHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.y1;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.a81;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.au2;
      RippleSimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }
      id = R.id.ays;
      ImageView markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }
      id = R.id.b2u;
      RCRelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }
      id = R.id.csu;
      MTypefaceTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.cz0;
      MTypefaceTextView episodeView = ViewBindings.findChildViewById(rootView, id);
      if (episodeView == null) {
        break missingId;
      }
      id = R.id.cpc;
      ThemeTextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      id = R.id.czy;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }
      return new ItemHomeHistoryBinding((LinearLayout) rootView, contentLayout, dividerView, coverView, markView, coverLayout, titleView, episodeView, progressView, timeView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
