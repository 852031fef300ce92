/*
 * Calls release on the PromptHelper once the observed lifecycle reaches ON_DESTROY and ignores
 * every other event.
 */
package renvitec.mobi.audio.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.audio.PromptHelper

class LastEpisodePromptLifecycleObserver(val callback: PromptHelper) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            callback.release()
        }
    }
}
