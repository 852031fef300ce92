/*
 * View holder that ties a SelfSplashAd to a supplier of its current wrapped ad.
 */
package ad.renvitec

import ad.WrappedAd
import ads.api.AdViewHolder

internal class SelfSplashAdHolder(owner: SelfSplashAd, loadedAd: () -> WrappedAd) : AdViewHolder<WrappedAd>(owner, loadedAd)
