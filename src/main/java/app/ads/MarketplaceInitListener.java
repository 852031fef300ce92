package app.ads;

import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

/**
 * Constructed with the initializer but keeps no reference to it.
 */
public final class MarketplaceInitListener implements OnFyberMarketplaceInitializedListener {

   public MarketplaceInitListener(InneractiveInitializer initializer) {
   }
}
