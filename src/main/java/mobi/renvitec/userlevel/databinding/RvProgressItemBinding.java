/*
 * Wraps a LinearLayout row with its label, indicator and divider views. The bind method finds each
 * child by id and passes them to the constructor, and getRoot returns that same root.
 */
package mobi.renvitec.userlevel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.toon.novel.ease.R;

public final class RvProgressItemBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout rootView;

  public RvProgressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull View indicator, @NonNull View divider) {
    this.rootView = rootView;
    this.label = label;
    this.indicator = indicator;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvProgressItemBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException; findViewById returns
    // null for an id it cannot find, so the layout needs all three ids.
    return new RvProgressItemBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.label),
        rootView.findViewById(R.id.indicator),
        rootView.findViewById(R.id.divider));
  }
}
