package app.fiction

import ad.debug.ReaderBannerModel

open class AdBaseItem(val adItem: ReaderBannerModel) : BaseItem() {
    /**
     * Read once at construction; later changes to bizPosition are not seen here.
     */
    val isEnabled = adItem.bizPosition.isEnabled()
}
