/*
 * Binds a FrameLayout-rooted screen from layout t4 that holds an MTCompatButton, a NavBarWrapper
 * and a RecyclerView. inflate creates the tree and passes it to bind, which looks the three
 * children up under ids aks, bg1 and bvj. It returns the binding once all three are found. The
 * root field is public, so callers can reach it directly as well as through getRoot.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTCompatButton;

/** Views of the layout t4.xml. */
public final class FragmentContributionIntroBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MTCompatButton actionText;

  @NonNull
  public final NavBarWrapper navbar;

  @NonNull
  public final RecyclerView rv;

  public FragmentContributionIntroBinding(@NonNull FrameLayout rootView, @NonNull MTCompatButton actionText, @NonNull NavBarWrapper navbar, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.navbar = navbar;
    this.rv = rv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContributionIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributionIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent provide layout params while the flag check below decides the
    // attach; that check needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.t4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static FragmentContributionIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names differ from the ids: actionText comes from aks, navbar from bg1 and rv
      // from bvj.
      id = R.id.aks;
      MTCompatButton actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }
      id = R.id.bg1;
      NavBarWrapper navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      id = R.id.bvj;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }
      return new FragmentContributionIntroBinding((FrameLayout) rootView, actionText, navbar, rv);
    }
    // If aks and bg1 are found but bvj is not, id is R.id.bvj and the message names it.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
