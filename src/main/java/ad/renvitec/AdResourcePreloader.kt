package ad.renvitec

import ad.WrappedAd
import ads.api.AdClickBinder

internal class AdResourcePreloader (onClick: () -> Unit) : AdClickBinder<WrappedAd>(onClick) {
    /**
     * Null when no ad is bound.
     */
    override fun getTag(): String? {
        return boundAd?.getResolvedDeepLink()
    }
}
