/*
 * Wraps the FrameLayout root of the level progress layout, which has no child views bound by id.
 * inflate creates the layout, and bind only wraps the root.
 */
package mobi.renvitec.home.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/** Views of the layout layout_mine_level_progress_view.xml. */
public final class LayoutMineLevelProgressViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutMineLevelProgressViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineLevelProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineLevelProgressViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, the parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.layout_mine_level_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutMineLevelProgressViewBinding bind(@NonNull View rootView) {
    // No lookups happen here; the only check is the cast, which throws ClassCastException if
    // rootView is not a FrameLayout.
    return new LayoutMineLevelProgressViewBinding((FrameLayout) rootView);
  }
}
