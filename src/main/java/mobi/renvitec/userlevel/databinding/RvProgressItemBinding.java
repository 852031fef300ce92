package mobi.renvitec.userlevel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class RvProgressItemBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView label;

  /**
   * Indicator and divider are both plain Views, so passing them in swapped order compiles
   * silently.
   */
  public RvProgressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull View indicator, @NonNull View divider) {
    this.label = label;
    this.indicator = indicator;
    this.divider = divider;
  }

}
