package app.ads;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;

/**
 * Constructed with the adapter but keeps no reference to it.
 */
public final class FyberRewardedListener implements InneractiveFullScreenAdRewardedListener {

   public FyberRewardedListener(InneractiveFullscreenAdapter adapter) {
   }

   @Override
   public void onAdRewarded(InneractiveAdSpot adSpot) {
      // No reference to the adapter is kept, so the reward goes nowhere.
   }
}
