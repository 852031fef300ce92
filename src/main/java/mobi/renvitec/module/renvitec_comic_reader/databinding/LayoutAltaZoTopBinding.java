package mobi.renvitec.module.renvitec_comic_reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** Views of the layout a6u.xml. */
public final class LayoutAltaZoTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TagFlowLayout tagLayout;

  @NonNull
  public final MTypefaceTextView tvCLose;

  @NonNull
  public final MTypefaceTextView tvDescription;

  @NonNull
  public final MTypefaceTextView tvEpisodeInfo;

  @NonNull
  public final MTypefaceTextView tvGoDetail;

  @NonNull
  public final MTypefaceTextView tvTitle;

  public LayoutAltaZoTopBinding(@NonNull LinearLayout rootView, @NonNull TagFlowLayout tagLayout, @NonNull MTypefaceTextView tvCLose, @NonNull MTypefaceTextView tvDescription, @NonNull MTypefaceTextView tvEpisodeInfo, @NonNull MTypefaceTextView tvGoDetail, @NonNull MTypefaceTextView tvTitle) {
    this.rootView = rootView;
    this.tagLayout = tagLayout;
    this.tvCLose = tvCLose;
    this.tvDescription = tvDescription;
    this.tvEpisodeInfo = tvEpisodeInfo;
    this.tvGoDetail = tvGoDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAltaZoTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAltaZoTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a6u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutAltaZoTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.c9r;
      TagFlowLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }
      id = R.id.chk;
      MTypefaceTextView tvCLose = ViewBindings.findChildViewById(rootView, id);
      if (tvCLose == null) {
        break missingId;
      }
      id = R.id.ciw;
      MTypefaceTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.ck8;
      MTypefaceTextView tvEpisodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeInfo == null) {
        break missingId;
      }
      id = R.id.cpc;
      MTypefaceTextView tvGoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvGoDetail == null) {
        break missingId;
      }
      id = R.id.cq4;
      MTypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new LayoutAltaZoTopBinding((LinearLayout) rootView, tagLayout, tvCLose, tvDescription, tvEpisodeInfo, tvGoDetail, tvTitle);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
