package app.feedback

import android.view.View
import ads3.AdService
import ads3.AdShowParams
import app.ads.AdExtras
import app.fiction.AdBaseItem

open class TrackableHolder<T : AdBaseItem?>(itemView: View) : BaseNovelHolder<T>(itemView) {
    override fun onVisible() {
        val item = data ?: return
        // isEnabled marks the item as already handled, so the price request and tracking run at
        // most once per item.
        if (item.adItem.isEnabled) return

        AdService.instance().getPrice(
            item.adItem.placement,
            AdShowParams(null).apply {
                extras = AdExtras.of("horizontal", true)
                isReplay = this@TrackableHolder is LoginHostActivity
            })
        onTrackData(item)
        item.adItem.isEnabled = true
    }

    open fun onTrackData(item: T) {}
}
