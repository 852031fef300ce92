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
  public final LinearLayout followView;

  @NonNull
  public final MTSimpleDraweeView avatarView;

  @NonNull
  public final MTypefaceTextView nameTextView;

  @NonNull
  public final ThemeTextView titleTextView;

  public ListItemHomePageAuthorBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView followTextView, @NonNull LinearLayout followView, @NonNull MTSimpleDraweeView avatarView, @NonNull MTypefaceTextView nameTextView, @NonNull ThemeTextView titleTextView) {
    this.rootView = rootView;
    this.followTextView = followTextView;
    this.followView = followView;
    this.avatarView = avatarView;
    this.nameTextView = nameTextView;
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
    View root = inflater.inflate(R.layout.ab2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomePageAuthorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aht;
      MTypefaceTextView followTextView = ViewBindings.findChildViewById(rootView, id);
      if (followTextView == null) {
        break missingId;
      }
      id = R.id.ahv;
      LinearLayout followView = ViewBindings.findChildViewById(rootView, id);
      if (followView == null) {
        break missingId;
      }
      id = R.id.aq1;
      MTSimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.c83;
      MTypefaceTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }
      id = R.id.titleTextView;
      ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      return new ListItemHomePageAuthorBinding((LinearLayout) rootView, followTextView, followView, avatarView, nameTextView, titleTextView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
