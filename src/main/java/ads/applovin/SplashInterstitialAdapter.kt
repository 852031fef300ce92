/*
 * Serves splash slots with the plain interstitial behaviour, unchanged.
 */
package ads.applovin

import pelvavex.AdBean

class SplashInterstitialAdapter(bean: AdBean):ads.applovin.InterstitialAdapter(bean)
