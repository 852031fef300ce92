/*
 * Chooses the flags passed when a broadcast receiver is registered. registerReceiver is given the
 * real registration as a callback that takes an optional flags value. Receivers whose class name
 * contains a built-in prefix or an entry from the configured official list are registered with no
 * flags. On Android 13 and later, every other receiver is registered as not exported, and a
 * delayed background event reports its class and page. The official list is read from config and
 * cached in a public field.
 */
package app.hook

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Build
import app.error.ErrorLogger
import app.util2.AppHelper
import app.util2.ConfigUtil
import handler.WorkerHelper
import kotlinx.coroutines.delay
import mobi.renvitec.common.event.EventReporter

internal object ReceiverMonitor {

    /**
     * Built on first use from DefaultPrefixesSupplier. Entries match anywhere in the class name,
     * not only at its start.
     */
    private val ignoredPrefixes: Lazy<List<String>> = lazy(DefaultPrefixesSupplier)
    var officialReceivers: List<String>? = null

    fun registerReceiver(
        receiver: BroadcastReceiver?,
        page: String?,
        base: (Int?) -> Intent?,
    ): Intent? {
        // A null receiver goes straight to the registration with no flags and no logging.
        if (receiver == null) {
            return base(null)
        }
        val className = receiver.javaClass.name
        val shouldSkip = ignoredPrefixes.value.any { prefix -> className.contains(prefix) } ||
                loadOfficialReceivers().any {
                    className.contains(it)
                }
        if (shouldSkip) {
            SkippedRegisterLog(className)
            return base(null)
        }
        RegisterLog(className)
        // Before Android 13 the flags argument stays null. The event is posted to a worker so
        // registration does not wait for reporting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            WorkerHelper.postSuspend { reportRegisterReceiver(className, page) }
            // RECEIVER_NOT_EXPORTED
            return base(0x4)
        }
        return base(null)
    }

    /**
     * Splits the config value on semicolons and drops empty entries, so "a;;b" yields [a, b]. A
     * missing value caches an empty list. If the read throws, the field stays null, so the next
     * call tries again.
     */
    private fun loadOfficialReceivers(): List<String> {
        if (officialReceivers == null) {
            officialReceivers = try {
                ConfigUtil.getString(AppHelper.application, "app.official_receiver")
                    ?.split(";")
                    ?.filter { it.isNotEmpty() }
                    ?: emptyList()
            } catch (ignored: Throwable) {
                null
            }
        }
        return officialReceivers ?: emptyList()
    }

    private class RegisterLog(private val clazz: String) : () -> Any? {
        override fun invoke(): Any? {
            return "registerReceiver($clazz)"
        }
    }

    private class SkippedRegisterLog(private val clazz: String) : () -> Any? {
        override fun invoke(): Any? {
            return "registerReceiver($clazz)"
        }
    }

    private object DefaultPrefixesSupplier : () -> List<String> {
        override fun invoke(): List<String> {
            return listOf(
                "android.",
                "androidx.",
                "google.",
                "facebook.",
                "meta.",
                "bytedance.",
                "com.apm.",
                "vungle.",
                "mbridge.",
                "applovin.",
                "fyber.",
                "inmobi.",
                "unity3d.",
            )
        }
    }

    /**
     * Waits half a second before building the event. Any error while building it goes to the error
     * logger instead of propagating.
     */
    private suspend fun reportRegisterReceiver(clazz: String, source: String?) {
        delay(500)
        runCatching {
            EventReporter.EventBuilder("RegisterReceiver")
                .apply {
                    put("description", clazz)
                    put("page_name", source)
                    broadcast = true
                }
                .build()
        }.getOrElse {
            ErrorLogger.report(it)
        }
    }
}
