/*
 * Binds the role info layout: a navigation bar, a list, a send button, a background image, a
 * navigation background view and an included page load error section. The inflate overloads create
 * the layout and pass its root to bind, which checks the six children in declaration order and
 * keeps the id of the first absent one for the exception. The included section is held as a nested
 * PageLoadErrorBinding rather than as a bare View.
 */
package mobi.renvitec.module.beldavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.databinding.PageLoadErrorBinding;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout activity_belda_vik_role_info.xml. */
public final class ActivityBeldaVikRoleInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavBarWrapper navBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ThemeTextView sendBtn;

  @NonNull
  public final SimpleDraweeView roleInfoBg;

  @NonNull
  public final View navBg;

  /**
   * Nested binding wrapping the child found by entry_layout, built in bind only after that child
   * was found.
   */
  @NonNull
  public final PageLoadErrorBinding entryLayout;

  public ActivityBeldaVikRoleInfoBinding(@NonNull LinearLayout rootView, @NonNull NavBarWrapper navBar, @NonNull RecyclerView recyclerView, @NonNull ThemeTextView sendBtn, @NonNull SimpleDraweeView roleInfoBg, @NonNull View navBg, @NonNull PageLoadErrorBinding entryLayout) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.recyclerView = recyclerView;
    this.sendBtn = sendBtn;
    this.roleInfoBg = roleInfoBg;
    this.navBg = navBg;
    this.entryLayout = entryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeldaVikRoleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeldaVikRoleInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new view rather than the parent; addView
    // below does the attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_belda_vik_role_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityBeldaVikRoleInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the lookup that returned null; with
    // nav_bar and send_btn both absent, nav_bar is reported.
    int id;
    missingId: {
      id = R.id.nav_bar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.send_btn;
      ThemeTextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }
      id = R.id.role_info_bg;
      SimpleDraweeView roleInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (roleInfoBg == null) {
        break missingId;
      }
      id = R.id.nav_bg;
      View navBg = ViewBindings.findChildViewById(rootView, id);
      if (navBg == null) {
        break missingId;
      }
      id = R.id.entry_layout;
      // Looked up as a plain View first, because the null check has to run before the view can be
      // wrapped in its own binding.
      View entryLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (entryLayoutView == null) {
        break missingId;
      }
      PageLoadErrorBinding entryLayout = PageLoadErrorBinding.bind(entryLayoutView);
      // The cast assumes a LinearLayout root; rootView is public here, so callers can read it
      // directly as well as through getRoot.
      return new ActivityBeldaVikRoleInfoBinding((LinearLayout) rootView, navBar, recyclerView, sendBtn, roleInfoBg, navBg, entryLayout);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
