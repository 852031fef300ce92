/*
 * Fades the footprint page's content background and status bar from transparent to opaque white as
 * the app bar collapses.
 */
package app.listeners;

import android.animation.ArgbEvaluator;

import com.google.android.material.appbar.AppBarLayout;

import renvitec.mobi.contribution.acitvity.FootprintActivity;

public class FootprintScrollColorListener implements AppBarLayout.OnOffsetChangedListener {
   public final FootprintActivity activity;

   public FootprintScrollColorListener(FootprintActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onOffsetChanged(AppBarLayout layout, int offset) {
      // Blends from transparent to white as the app bar collapses
      float fraction = Math.abs((float)offset * 1.0F) / (float)layout.getTotalScrollRange();
      // 0 is transparent and -1 is opaque white (0xFFFFFFFF), so a fraction of 0.5 gives
      // half-transparent white.
      int color = (Integer)(new ArgbEvaluator()).evaluate(fraction, 0, -1);
      FootprintActivity footprintActivity = this.activity;
      footprintActivity.contentContainer.setBackgroundColor(color);
      // MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and 67108864 is FLAG_TRANSLUCENT_STATUS;
      // the window must draw the bar and must not be translucent for setStatusBarColor to take
      // effect.
      footprintActivity.getWindow().addFlags(Integer.MIN_VALUE);
      footprintActivity.getWindow().clearFlags(67108864);
      footprintActivity.getWindow().setStatusBarColor(color);
   }
}
