package app.feedback

import android.view.View
import ads3.AdService
import ads3.AdShowParams
import androidx.core.os.bundleOf
import app.fiction.AdBaseItem

open class TrackableHolder<T : AdBaseItem?>(itemView: View) : BaseNovelHolder<T>(itemView) {
    override fun onVisible() {
        val item = data ?: return
        // bound marks the item as already handled, so the price request and tracking run at most
        // once per item.
        if (item.adItem.bound) return

        AdService.instance().getPrice(
            item.adItem.bizPosition,
            AdShowParams(null).apply {
                extras = bundleOf("horizontal" to true)
                isReplay = this@TrackableHolder is BannerHolder
            })
        onTrackData(item)
        item.adItem.bound = true
    }

    open fun onTrackData(item: T) {}
}
