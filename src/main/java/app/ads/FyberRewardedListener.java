package app.ads;

import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;

/**
 * Constructed with the adapter but keeps no reference to it.
 */
public final class FyberRewardedListener implements InneractiveFullScreenAdRewardedListener {

   public FyberRewardedListener(InneractiveFullscreenAdapter adapter) {
   }
}
