/*
 * Gives field access to the container and the nav bar of one inflated view tree. inflate builds
 * the tree and calls bind, which finds both views by id and returns the binding, or throws naming
 * the first id it could not find.
 */
package mobi.renvitec.passport.databinding;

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
import mobi.renvitec.widget.nav.NavBarWrapper;

/** Views of the layout activity_verification.xml. */
public final class ActivityVerificationBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot; it is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final NavBarWrapper navBar;

  public ActivityVerificationBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer, @NonNull NavBarWrapper navBar) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one; the caller must add it to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding happens below rather than in the inflater, so a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // Left unassigned until the block starts. Each lookup sets it first, so after a break it holds
    // the id that failed, for example R.id.ld when only fl_container is found.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }
      id = R.id.ld;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      return new ActivityVerificationBinding((LinearLayout) rootView, flContainer, navBar);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
