/*
 * Serves splash slots with the interstitial load and show logic inherited unchanged.
 */
package ads.mintegral

import pelvavex.AdBean

class InterstitialSplashAdLoader(bean: AdBean) : InterstitialAdLoader(bean) {

}
