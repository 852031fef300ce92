package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.ripple.RippleSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

/** Views of the layout abc.xml. */
public final class ListItemHomePageScrollBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView labelView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ThemeTextView nameView;

  @NonNull
  public final ThemeTextView subNameView;

  @NonNull
  public final MTSimpleDraweeView iconView;

  @NonNull
  public final RippleSimpleDraweeView coverView;

  @NonNull
  public final MTypefaceTextView countView;

  @NonNull
  public final RCRelativeLayout coverLayout;

  @NonNull
  public final ThemeTextView titleTextView;

  public ListItemHomePageScrollBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView labelView, @NonNull FrameLayout contentFrame, @NonNull ThemeTextView nameView, @NonNull ThemeTextView subNameView, @NonNull MTSimpleDraweeView iconView, @NonNull RippleSimpleDraweeView coverView, @NonNull MTypefaceTextView countView, @NonNull RCRelativeLayout coverLayout, @NonNull ThemeTextView titleTextView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.contentFrame = contentFrame;
    this.nameView = nameView;
    this.subNameView = subNameView;
    this.iconView = iconView;
    this.coverView = coverView;
    this.countView = countView;
    this.coverLayout = coverLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomePageScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomePageScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.abc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomePageScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.q6;
      MTypefaceTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }
      id = R.id.ah3;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }
      id = R.id.an7;
      ThemeTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      id = R.id.an8;
      ThemeTextView subNameView = ViewBindings.findChildViewById(rootView, id);
      if (subNameView == null) {
        break missingId;
      }
      id = R.id.apk;
      MTSimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.aq1;
      RippleSimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }
      id = R.id.azf;
      MTypefaceTextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }
      id = R.id.b16;
      RCRelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }
      id = R.id.titleTextView;
      ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      return new ListItemHomePageScrollBinding((LinearLayout) rootView, labelView, contentFrame, nameView, subNameView, iconView, coverView, countView, coverLayout, titleTextView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
