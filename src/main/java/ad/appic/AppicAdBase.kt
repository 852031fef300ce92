package ad.appic

import pelvavex.AdBean
import pelvavex.BaseAd2

/**
 * Shared base for the Appic ad adapters; T is the ad object type passed to BaseAd2.
 */
abstract class AppicAdBase<T>(bean: AdBean) : BaseAd2<T>(bean) {
    /**
     * The vendor entry of the ad's config: its unit id and sizes.
     */
    val vendor get() = adRequest.vendor
}
