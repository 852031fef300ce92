/*
 * A lifecycle observer that logs the event and clears the interceptor's prefetchEnabled flag when
 * its owner reaches ON_DESTROY; every other event is ignored.
 */
package mobi.renvitec.webview

import app.diagnostics2.DebugLog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.webview.WebFileInterceptor

class DestroyObserver(
    private val controller: WebFileInterceptor
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            DebugLog.d("WebFileInterceptor") { "context is ON_DESTROY" }
            controller.prefetchEnabled.set(false)
        }
    }
}
