package app.util2

import android.os.Bundle
import com.facebook.applinks.AppLinkData
import handler.WorkerHelper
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

    /**
     * Asks Facebook for this install's deferred app link, unless one was handled before. A link
     * found is opened on the main thread through DeepLinkHelper, marked as deferred.
     */
    fun request() {
        if (handledFlag.get()) return
        val application = AppHelper.getApplication()
        AppLinkData.fetchDeferredAppLinkData(application) { data ->
            val url = data?.targetUri?.toString()
            if (!url.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putBoolean("defer_deeplink", true)
                WorkerHelper.runOnMainThread {
                    DeepLinkHelper.openLink(application, url, "DeferDeeplink", bundle)
                }
            }
        }
    }

    fun markDeferredHandled() {
        // Only the call that flips the flag writes it to PrefsUtil; later calls do nothing.
        if (handledFlag.compareAndSet(false, true)) {
            PrefsUtil.putBoolean("DEFER_DEEPLINK_HANDLED", true)
        }
    }
}
