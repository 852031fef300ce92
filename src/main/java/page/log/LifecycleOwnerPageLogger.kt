/*
 * Times a page through its host's lifecycle: resume records the start uptime, pause sends the
 * visit to logPageDestroy, and destroy removes the observer. If pageRef isn't a LifecycleOwner,
 * nothing is tracked.
 */
package page.log

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.nav.PageInfoHolder

class LifecycleOwnerPageLogger(pageRef: PageInfoHolder) : PageEventLogger(pageRef) {
    init {
        // Runs during construction, after the parent constructor has set pageRef.
        trace()
    }

    private fun trace() {
        (pageRef as? LifecycleOwner)?.lifecycle?.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> startUptime = SystemClock.uptimeMillis()
                        Lifecycle.Event.ON_PAUSE -> logPageDestroy()
                        Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
                        else -> {}
                    }
                }
            }
        )
    }
}
