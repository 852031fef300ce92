/*
 * Pairs one reusable ad view with the slot state it currently serves and tracks where that pairing
 * is in its life. bind links view and slot to each other and resets the state to Waiting.
 */
package adcache

import ads3.AdInstance
import app.fiction.AdItemState

class CacheItem(
    var adView: AdInstance?
) {
    var adInfo: AdItemState? = null

    @JvmField
    var state: State = State.Waiting

    fun setState(newState: State) {
        {
            "state from $state to $newState <- ${adInfo?.adItem?.bizPosition}, $adView"
        }.also {
            state = newState
        }
    }

    fun bind(info: AdItemState) {
        // Binding the same slot again changes nothing, not even the state.
        if (adInfo?.adItem?.isSameSlot(info.adItem) == true) {
            return
        }
        adInfo?.adItem?.adInstance?.also { banner ->
            { "${adInfo?.adItem} is reset" }.also {  }
            adInfo?.adConfig = null
            adInfo?.adItem?.adInstance = null
        }
        info.adRequest = adView?.getAdView()
        info.adConfig = this
        info.adItem.adInstance = adView
        adInfo = info
        setState(State.Waiting)
    }

    enum class State {
        Waiting, Shown, ReadyReuse, Destroyed
    }
}
