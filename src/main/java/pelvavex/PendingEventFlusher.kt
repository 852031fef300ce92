/*
 * Posts the storage's loaded ads on the default event bus. It does nothing when the list is empty.
 */
package pelvavex

import ads2.LoadedAdsEvent
import org.greenrobot.eventbus.EventBus as EventHub

class PendingEventFlusher(private val owner: AdStorage) :
    () -> Unit
{
    override fun invoke() {
        if (owner.loadedAds.isNotEmpty()) {
            // The event carries the storage's name and its current list of loaded ads.
            EventHub.getDefault().post(LoadedAdsEvent(owner.name, owner.loadedAds))
        }
    }
}
