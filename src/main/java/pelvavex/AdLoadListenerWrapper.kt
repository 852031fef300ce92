/*
 * Reposts load results onto the main thread handler for the delegate.
 */
package pelvavex

import handler.MainThread

class AdLoadListenerWrapper(val delegate: AdLoadListener) : AdLoadListener {
    override fun onLoadResult(ok: Boolean) {
        MainThread.mainHandler.post(DelayedNotifier(this,ok))
    }

    override fun onTimeout() {
        // dummy
    }
}
