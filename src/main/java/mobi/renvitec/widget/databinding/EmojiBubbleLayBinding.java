/*
 * Wraps the FrameLayout root of R.layout.emoji_bubble_lay as a ViewBinding. Both inflate overloads
 * end in bind, and bind only casts the root to FrameLayout.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/** Views of the layout emoji_bubble_lay.xml. */
public final class EmojiBubbleLayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public EmojiBubbleLayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiBubbleLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiBubbleLayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. Attaching, when requested, happens separately below.
    View root = inflater.inflate(R.layout.emoji_bubble_lay, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static EmojiBubbleLayBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when rootView is not a FrameLayout.
    return new EmojiBubbleLayBinding((FrameLayout) rootView);
  }
}
