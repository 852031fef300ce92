/*
 * Holds a nav bar and a RecyclerView found under a LinearLayout root. inflate builds the view tree
 * and hands its root to bind. bind looks up both ids in turn and either returns the binding or
 * throws, naming the missing one. The fields never change after construction.
 */
package mobi.renvitec.home.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

/** Views of the layout activity_autobuy_setting.xml. */
public final class ActivityAutobuySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavBarWrapper navBarWrapper;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityAutobuySettingBinding(@NonNull LinearLayout rootView, @NonNull NavBarWrapper navBarWrapper, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.navBarWrapper = navBarWrapper;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutobuySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutobuySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so addView below is the only attach step; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_autobuy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityAutobuySettingBinding bind(@NonNull View rootView) {
    // id names the lookup in progress: if the nav bar is found but the RecyclerView is not, id is
    // R.id.recycler_view at the break.
    int id;
    missingId: {
      id = R.id.nav_bar_wrapper;
      NavBarWrapper navBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (navBarWrapper == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown.
      return new ActivityAutobuySettingBinding((LinearLayout) rootView, navBarWrapper, recyclerView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
