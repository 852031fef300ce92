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
  public final MTSimpleDraweeView bgImageView;

  @NonNull
  public final MTSimpleDraweeView avatarView;

  @NonNull
  public final ThemeTextView titleView;

  @NonNull
  public final MTypefaceTextView nameView;

  @NonNull
  public final MTypefaceTextView contentView;

  public ListItemHomePageAuthorWordsBinding(@NonNull ThemeRelativeLayout rootView, @NonNull MTSimpleDraweeView bgImageView, @NonNull MTSimpleDraweeView avatarView, @NonNull ThemeTextView titleView, @NonNull MTypefaceTextView nameView, @NonNull MTypefaceTextView contentView) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.avatarView = avatarView;
    this.titleView = titleView;
    this.nameView = nameView;
    this.contentView = contentView;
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
    View root = inflater.inflate(R.layout.ab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomePageAuthorWordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kl;
      MTSimpleDraweeView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }
      id = R.id.amg;
      MTSimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.cgv;
      ThemeTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.cgw;
      MTypefaceTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      id = R.id.cli;
      MTypefaceTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      return new ListItemHomePageAuthorWordsBinding((ThemeRelativeLayout) rootView, bgImageView, avatarView, titleView, nameView, contentView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
