/*
 * Binds layout va: a FrameLayout root holding a StackHorizontalPager and a FrameLayout progress
 * container. bind checks the pager first and the progress container second, so a layout missing
 * both reports pager_horizontal. UpdateMessage reads both fields through this binding.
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
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager;

/** Views of the layout va.xml. */
public final class FragmentNovelHorizontalContenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final StackHorizontalPager pagerHorizontal;

  /**
   * Its child count is what UpdateMessage reports as whether progress is shown.
   */
  @NonNull
  public final FrameLayout progressContainer;

  public FragmentNovelHorizontalContenBinding(@NonNull FrameLayout rootView, @NonNull StackHorizontalPager pagerHorizontal,
      @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.pagerHorizontal = pagerHorizontal;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelHorizontalContenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelHorizontalContenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new view rather than the parent; addView
    // attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.va, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static FragmentNovelHorizontalContenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager_horizontal;
      StackHorizontalPager pagerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (pagerHorizontal == null) {
        break missingId;
      }
      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      // Both children were found; the root must still be a FrameLayout for the cast.
      return new FragmentNovelHorizontalContenBinding((FrameLayout) rootView, pagerHorizontal, progressContainer);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
