/*
 * Wraps a reader banner view holder so that it can be tracked. Binding data passes the ad item on
 * to the wrapped holder, and becoming visible marks the cached ad as shown.
 */
package app.feedback

import adcache.CacheItem
import app.fiction.AdBaseItem
import app.fiction.AdItemState
import app.util2.ScreenUtils
import ad.debug.ReaderBannerViewHolder

class BannerHolder(val bannerHolder: ReaderBannerViewHolder) : TrackableHolder<AdBaseItem>(bannerHolder.itemView) {
    override fun onVisible() {
        super.onVisible()
        // Returns early when no item is bound yet; a null adConfig leaves the cache state
        // unchanged.
        val state = data as AdItemState? ?: return
        state.adConfig?.setState(CacheItem.State.Shown)
    }

    override fun onTrackData(it: AdBaseItem) {
        it as AdItemState
        bannerHolder.bind(it.adItem)
    }

    companion object {
        @JvmField
        val itemPadding: Int = ScreenUtils.dpToPx(16f)
    }
}
