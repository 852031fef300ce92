package pelvavex

import ads2.LoadedAdsEvent
import app.eventbus.EventHub

class PendingEventFlusher(private val owner: AdStorage) :
    () -> Unit
{
    override fun invoke() {
        // Nothing is posted while loadedAds is empty.
        if (owner.loadedAds.isNotEmpty()) {
            EventHub.instance().post(LoadedAdsEvent(owner.name, owner.loadedAds))
        }
    }
}
