/*
 * Click binder whose tag is the bound ad's resolved deep link, or null when no ad is bound.
 */
package ad.renvitec

import ad.WrappedAd
import ads.api.AdClickBinder

internal class AdResourcePreloader (onClick: () -> Unit) : AdClickBinder<WrappedAd>(onClick) {
    override val tag: String?
        get() = boundAd?.getResolvedDeepLink()
}
