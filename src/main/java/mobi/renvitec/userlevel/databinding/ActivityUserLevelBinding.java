/*
 * Binds the user level screen: a ConstraintLayout root, a ThemeTextView, a NavBarWrapper and a
 * RecyclerView. inflate loads R.layout.activity_user_level and passes the root to bind. bind looks
 * up the three children by id in order and throws a NullPointerException naming the first missing
 * one, so on this path the constructor is reached only with every view found.
 */
package mobi.renvitec.userlevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout activity_user_level.xml. */
public final class ActivityUserLevelBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ThemeTextView btnGotoLevelUp;

  @NonNull
  public final NavBarWrapper navBar;

  @NonNull
  public final RecyclerView rvRewardList;

  public ActivityUserLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ThemeTextView btnGotoLevelUp, @NonNull NavBarWrapper navBar, @NonNull RecyclerView rvRewardList) {
    this.rootView = rootView;
    this.btnGotoLevelUp = btnGotoLevelUp;
    this.navBar = navBar;
    this.rvRewardList = rvRewardList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root is attached by hand after inflation
   * and before bind runs.
   */
  @NonNull
  public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityUserLevelBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return, and id still holds the lookup that failed; if nav_bar is
    // missing, for instance, rv_reward_list is never looked up.
    missingId: {
      id = R.id.btn_goto_level_up;
      ThemeTextView btnGotoLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoLevelUp == null) {
        break missingId;
      }
      id = R.id.nav_bar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      id = R.id.rv_reward_list;
      RecyclerView rvRewardList = ViewBindings.findChildViewById(rootView, id);
      if (rvRewardList == null) {
        break missingId;
      }
      return new ActivityUserLevelBinding((ConstraintLayout) rootView, btnGotoLevelUp, navBar, rvRewardList);
    }
    // The full resource name of the missing id, used in the exception message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
