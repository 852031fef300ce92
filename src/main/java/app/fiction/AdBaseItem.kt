/*
 * Page item holding a banner model; isEnabled is computed once, at construction, from AdService.
 */
package app.fiction

import ad.debug.ReaderBannerModel
import ads3.AdService

open class AdBaseItem(val adItem: ReaderBannerModel) : BaseItem() {
    val isEnabled = AdService.instance.isSupported(adItem.bizPosition)
}
