/*
 * Holds the image and title views of one genre slot under a LinearLayout root. There is no inflate
 * or bind here, so callers look the views up themselves and pass them to the public constructor,
 * which checks nothing.
 */
package mobi.renvitec.home.base.databinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.widget.ripple.RippleSimpleDraweeView;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of one genre slot (its image and title), as GenreGridViewHolder binds each slot of ab7. */
public final class LayoutSubItemHomePageGenreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RippleSimpleDraweeView imageView;

  @NonNull
  public final ThemeTextView titleTextView;

  /**
   * The order is root, image, title; getRoot returns the first argument.
   */
  public LayoutSubItemHomePageGenreBinding(@NonNull LinearLayout rootView, @NonNull RippleSimpleDraweeView imageView, @NonNull ThemeTextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
