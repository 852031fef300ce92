/*
 * Binds the root of R.layout.a88 to ten child views: an MTCompatButton, three NavTextView icons,
 * several theme text views, a ThemeLineView and a ViewStub. inflate inflates and optionally
 * attaches the layout before calling bind. bind looks each child up in a fixed order and throws on
 * the first one missing. The root is typed as plain View, so building the binding involves no
 * root-type check.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.ripple.RippleThemeTextView;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.NavTextView;
import mobi.renvitec.widget.view.ThemeLineView;

/** Views of the layout a88.xml. */
public final class LayoutNavBarBinding implements ViewBinding {
  /**
   * Any View is accepted, but the child lookups in bind can succeed only when this root has
   * children.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MTCompatButton actionTv;

  @NonNull
  public final RippleThemeTextView navBackTextView;

  @NonNull
  public final NavTextView navIcon0;

  @NonNull
  public final NavTextView navIcon1;

  @NonNull
  public final NavTextView navIcon2;

  @NonNull
  public final ThemeLineView navThemeLine;

  @NonNull
  public final RippleThemeTextView navTitleTextView;

  @NonNull
  public final MTypefaceTextView subActionTv;

  @NonNull
  public final RippleThemeTextView subTitleTextView;

  /**
   * A ViewStub removes itself from the hierarchy when it is inflated. This field keeps pointing at
   * the stub, not at the view that replaces it.
   */
  @NonNull
  public final ViewStub userHeaderStub;

  /**
   * Public and unchecked. It stores the given views, so only bind guarantees the non-null fields.
   */
  public LayoutNavBarBinding(@NonNull View rootView, @NonNull MTCompatButton actionTv, @NonNull RippleThemeTextView navBackTextView, @NonNull NavTextView navIcon0, @NonNull NavTextView navIcon1, @NonNull NavTextView navIcon2, @NonNull ThemeLineView navThemeLine, @NonNull RippleThemeTextView navTitleTextView, @NonNull MTypefaceTextView subActionTv, @NonNull RippleThemeTextView subTitleTextView, @NonNull ViewStub userHeaderStub) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.navBackTextView = navBackTextView;
    this.navIcon0 = navIcon0;
    this.navIcon1 = navIcon1;
    this.navIcon2 = navIcon2;
    this.navThemeLine = navThemeLine;
    this.navTitleTextView = navTitleTextView;
    this.subActionTv = subActionTv;
    this.subTitleTextView = subTitleTextView;
    this.userHeaderStub = userHeaderStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned root as the layout's own top view. Attaching is done
    // below if requested.
    View root = inflater.inflate(R.layout.a88, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutNavBarBinding bind(@NonNull View rootView) {
    // Set before each lookup. After a break it holds the first id that was not found.
    int id;
    missingId: {
      // R.id.bp is checked first. If it is missing, the message names it and none of the other
      // nine views are looked up.
      id = R.id.bp;
      MTCompatButton actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }
      id = R.id.nav_back_text_view;
      RippleThemeTextView navBackTextView = ViewBindings.findChildViewById(rootView, id);
      if (navBackTextView == null) {
        break missingId;
      }
      // The icons are checked in the order 0, 1, 2. If only R.id.nav_icon1 is absent, the message
      // names it, and R.id.nav_icon2 is never examined.
      id = R.id.nav_icon0;
      NavTextView navIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon0 == null) {
        break missingId;
      }
      id = R.id.nav_icon1;
      NavTextView navIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon1 == null) {
        break missingId;
      }
      id = R.id.nav_icon2;
      NavTextView navIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon2 == null) {
        break missingId;
      }
      id = R.id.nav_theme_line;
      ThemeLineView navThemeLine = ViewBindings.findChildViewById(rootView, id);
      if (navThemeLine == null) {
        break missingId;
      }
      id = R.id.nav_title_text_view;
      RippleThemeTextView navTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (navTitleTextView == null) {
        break missingId;
      }
      id = R.id.sub_action_tv;
      MTypefaceTextView subActionTv = ViewBindings.findChildViewById(rootView, id);
      if (subActionTv == null) {
        break missingId;
      }
      id = R.id.sub_title_text_view;
      RippleThemeTextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }
      // If the stub was inflated before bind runs, it is no longer in the hierarchy. This lookup
      // then cannot return a ViewStub for R.id.d5e.
      id = R.id.d5e;
      ViewStub userHeaderStub = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderStub == null) {
        break missingId;
      }
      // The (View) cast cannot fail, so the root's concrete type is never checked. Only the ten
      // child lookups can make bind throw.
      return new LayoutNavBarBinding((View) rootView, actionTv, navBackTextView, navIcon0, navIcon1, navIcon2, navThemeLine, navTitleTextView, subActionTv, subTitleTextView, userHeaderStub);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
