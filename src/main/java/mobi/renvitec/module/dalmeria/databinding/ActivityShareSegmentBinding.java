/*
 * Binds activity_share_segment, whose FrameLayout root holds one required ViewPager2, b. The
 * inflate overloads hand the inflated root to bind, which makes the single lookup and either
 * builds the instance or throws.
 */
package mobi.renvitec.module.dalmeria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.toon.novel.ease.R;

/** Views of the layout activity_share_segment.xml. */
public final class ActivityShareSegmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 b;

  public ActivityShareSegmentBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 b) {
    this.rootView = rootView;
    this.b = b;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareSegmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the new view, not the parent, reaches bind; addView attaches it
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityShareSegmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the exception can only ever name R.id.b.
      id = R.id.b;
      ViewPager2 b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      // The root of activity_share_segment must be a FrameLayout for this cast.
      return new ActivityShareSegmentBinding((FrameLayout) rootView, b);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
