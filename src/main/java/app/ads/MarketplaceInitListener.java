package app.ads;

import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

/**
 * Constructed with the initializer but keeps no reference to it.
 */
public final class MarketplaceInitListener implements OnFyberMarketplaceInitializedListener {

   public MarketplaceInitListener(InneractiveInitializer initializer) {
   }

   @Override
   public void onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus status) {
      // No reference to the initializer is kept, so the status goes nowhere.
   }
}
