/*
 * Clears the shared LoadingState.loadingLiveData when the observed lifecycle is destroyed, so the
 * holder stops referring to that page's live data.
 */
package mobi.renvitec.home.base.zone

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.syrenor.LoadingState

class LoadingPageAttachObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            LoadingState.loadingLiveData = null
        }
    }
}
