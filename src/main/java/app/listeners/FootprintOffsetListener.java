/*
 * Enables or disables the footprint page's swipe-to-refresh according to the app bar's scroll
 * offset.
 */
package app.listeners;

import com.google.android.material.appbar.AppBarLayout;

import renvitec.mobi.contribution.acitvity.FootprintActivity;

public final class FootprintOffsetListener implements AppBarLayout.OnOffsetChangedListener {
   public final FootprintActivity activity;

   public FootprintOffsetListener(FootprintActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onOffsetChanged(AppBarLayout layout, int offset) {
      FootprintActivity footprintActivity = this.activity;
      // Pull-to-refresh only works while the app bar is fully expanded
      if (offset >= 0) {
         footprintActivity.refreshLayout.setEnabled(true);
      } else {
         footprintActivity.refreshLayout.setEnabled(false);
      }

   }
}
