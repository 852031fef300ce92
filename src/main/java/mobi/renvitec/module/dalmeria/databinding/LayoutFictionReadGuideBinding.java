/*
 * Wraps the FrameLayout root of layout_fiction_read_guide and exposes no child views, so callers
 * reach anything inside only through getRoot.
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
import com.toon.novel.ease.R;

/** Views of the layout layout_fiction_read_guide.xml. */
public final class LayoutFictionReadGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutFictionReadGuideBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFictionReadGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFictionReadGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view itself is passed to bind; addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fiction_read_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutFictionReadGuideBinding bind(@NonNull View rootView) {
    // No lookups run here, so no missing-view exception is thrown; the only failure is a
    // ClassCastException when the root is not a FrameLayout.
    return new LayoutFictionReadGuideBinding((FrameLayout) rootView);
  }
}
