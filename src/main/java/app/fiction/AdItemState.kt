/*
 * Ad item that also carries a position plus adRequest and adConfig, which both start null.
 */
package app.fiction

import ad.debug.ReaderBannerModel
import adcache.CacheItem
import ads3.ToonAdSize

class AdItemState(adItem: ReaderBannerModel, var position: Int = 0) : AdBaseItem(adItem) {
    var adRequest: ToonAdSize? = null
    var adConfig: CacheItem? = null
}
