/*
 * Holds one RippleThemeTextView found under a FrameLayout root. inflate builds layout c1 and
 * attaches it to parent only when asked. It then passes the root to bind, which either returns the
 * binding or throws, naming the ripple id as missing.
 */
package mobi.renvitec.home.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.ripple.RippleThemeTextView;

/** Views of the layout c1.xml. */
public final class ActivitySyreNorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RippleThemeTextView ripple;

  public ActivitySyreNorBinding(@NonNull FrameLayout rootView, @NonNull RippleThemeTextView ripple) {
    this.rootView = rootView;
    this.ripple = ripple;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyreNorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyreNorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so addView is the single attach step; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.c1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivitySyreNorBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means the ripple view is absent.
    missingId: {
      id = R.id.ripple;
      RippleThemeTextView ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }
      // The cast requires the root to be a FrameLayout, or a ClassCastException is thrown.
      return new ActivitySyreNorBinding((FrameLayout) rootView, ripple);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
