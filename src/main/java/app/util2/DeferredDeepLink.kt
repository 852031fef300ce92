package app.util2

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the callbacks waiting for a deferred deep link and whether it was already handled.
 */
object DeferredDeepLink {
    val tasks: MutableList<(url: String) -> Unit> = mutableListOf()
    val handledFlag: AtomicBoolean by lazy {
        AtomicBoolean(run {
            val handled = PrefsUtil.getBoolean("DEFER_DEEPLINK_HANDLED", false)
            return@run handled
        })
    }
    var deepLinkTransform: ((url: String) -> String?)? = null

    fun markDeferredHandled() {
        // Only the call that flips the flag writes it to PrefsUtil; later calls do nothing.
        if (handledFlag.compareAndSet(false, true)) {
            PrefsUtil.putBoolean("DEFER_DEEPLINK_HANDLED", true)
        }
    }
}
