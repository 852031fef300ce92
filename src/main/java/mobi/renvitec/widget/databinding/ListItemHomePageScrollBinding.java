/*
 * Wraps the LinearLayout root of layout abc and nine children. Among them are text and tag views,
 * a live icon, a ripple image, a count view, a rounded cover container and a title. inflate
 * creates the tree and hands it to bind. bind resolves each child in a set order and gives up at
 * the first id not found, naming it in a NullPointerException. A binding is returned only when
 * every child exists.
 */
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
  public final MTypefaceTextView labelTextView;

  @NonNull
  public final FrameLayout flLiveRoom;

  @NonNull
  public final ThemeTextView iconTagView;

  @NonNull
  public final ThemeTextView textTagView;

  @NonNull
  public final MTSimpleDraweeView liveIconView;

  /**
   * Looked up with the same id that other bindings here use for different view classes, so the
   * type is decided by layout abc, not by the id.
   */
  @NonNull
  public final RippleSimpleDraweeView imageView;

  @NonNull
  public final MTypefaceTextView countView;

  @NonNull
  public final RCRelativeLayout coverLayout;

  @NonNull
  public final ThemeTextView titleTextView;

  /**
   * Fields are assigned in parameter order without checks; iconTagView, textTagView and
   * titleTextView are all ThemeTextView, so an argument swap would compile silently.
   */
  public ListItemHomePageScrollBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView labelTextView, @NonNull FrameLayout flLiveRoom, @NonNull ThemeTextView iconTagView, @NonNull ThemeTextView textTagView, @NonNull MTSimpleDraweeView liveIconView, @NonNull RippleSimpleDraweeView imageView, @NonNull MTypefaceTextView countView, @NonNull RCRelativeLayout coverLayout, @NonNull ThemeTextView titleTextView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.flLiveRoom = flLiveRoom;
    this.iconTagView = iconTagView;
    this.textTagView = textTagView;
    this.liveIconView = liveIconView;
    this.imageView = imageView;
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
    // Using parent only for layout parameters, with attach false, keeps the return value the
    // inflated row root instead of parent.
    View root = inflater.inflate(R.layout.abc, parent, false);
    // parent must not be null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomePageScrollBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps id at the last id tried, so the throw reports the first missing
    // view; if countView is absent, id is R.id.azf when the block exits.
    missingId: {
      id = R.id.q6;
      MTypefaceTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }
      id = R.id.ah3;
      // The generic lookup result is assigned to the declared class, so a view of another class
      // under this id throws ClassCastException rather than being reported as missing.
      FrameLayout flLiveRoom = ViewBindings.findChildViewById(rootView, id);
      if (flLiveRoom == null) {
        break missingId;
      }
      id = R.id.an7;
      ThemeTextView iconTagView = ViewBindings.findChildViewById(rootView, id);
      if (iconTagView == null) {
        break missingId;
      }
      id = R.id.an8;
      ThemeTextView textTagView = ViewBindings.findChildViewById(rootView, id);
      if (textTagView == null) {
        break missingId;
      }
      id = R.id.apk;
      MTSimpleDraweeView liveIconView = ViewBindings.findChildViewById(rootView, id);
      if (liveIconView == null) {
        break missingId;
      }
      id = R.id.aq1;
      // Same id as the avatar in other layouts; here it must resolve to a RippleSimpleDraweeView.
      RippleSimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.azf;
      MTypefaceTextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }
      id = R.id.b16;
      // Ninth-from-last lookups still follow the fixed sequence, so a tree missing both this view
      // and the title reports only R.id.b16.
      RCRelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }
      id = R.id.titleTextView;
      ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      // Only reached once all nine lookups are non-null; the root must be a LinearLayout for the
      // cast.
      return new ListItemHomePageScrollBinding((LinearLayout) rootView, labelTextView, flLiveRoom, iconTagView, textTagView, liveIconView, imageView, countView, coverLayout, titleTextView);
    }
    // The message carries the id's full package:type/entry name from the view's resources.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
