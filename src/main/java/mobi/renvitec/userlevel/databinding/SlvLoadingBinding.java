/*
 * Binding for a LinearLayout-rooted layout that keeps no view references.
 */
package mobi.renvitec.userlevel.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class SlvLoadingBinding {
  public SlvLoadingBinding(@NonNull LinearLayout rootView) {
  }

}
