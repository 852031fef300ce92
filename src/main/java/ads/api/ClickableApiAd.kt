/*
 * Adds a click binder whose click action reports onAdClicked to the show callback.
 */
package ads.api

import ad.Ad2
import pelvavex.AdBean

abstract class ClickableApiAd<T: Ad2>(adRequest: AdBean) : BaseSpecialRequestApiAd<T>(adRequest) {

    open val clickHandler: AdClickBinder<T> = AdClickBinder<T> {
        this.showCallback?.onAdClicked()
    }
}
