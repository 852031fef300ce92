/*
 * Forwards a swipe-to-refresh gesture on the footprint page to its view model, asking it to reload
 * footprints.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import renvitec.mobi.contribution.acitvity.FootprintActivity;

public class FootprintRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final FootprintActivity activity;

   public FootprintRefreshListener(FootprintActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      this.activity.viewModel.reloadFootprints();
   }
}
