/*
 * Runs one-time crash-logging setup at startup. On devices with no x86 ABI it registers XlogReader
 * as a callback, posts XLog initialization to the main thread and wraps the existing default
 * uncaught-exception handler in CrashReportHandler. It then registers LanguageChangeHandler with
 * EventBus if it is not already registered, and installs exceptionReporter as ErrorLogger's
 * handler.
 */
package app.startup

import android.os.Build
import app.diagnostics2.CrashReportHandler
import app.diagnostics2.XLogInitializer
import app.diagnostics2.XLogUtil
import app.diagnostics2.XlogReader
import app.error.ErrorLogger
import org.greenrobot.eventbus.EventBus
import app.reader5.LanguageChangeHandler
import app.reader5.SubscriberInitTask
import app.util2.BizTaskRunner
import app.util2.CallbackRegistry
import app.util2.SafeExecutor
import handler.WorkerHelper

object CrashLogInitializer {
    var initialized = false
    var enabled = false

    fun tryExecute(source: String) {
        if (initialized) {
            return
        }
        // The flag is set before any work is done, so later calls, such as the one from
        // splashTimeout, return at once. It is not synchronized.
        initialized = true
        // XLog is skipped on x86 devices
        val isX86 = ArrayList<String>().run {
            addAll(Build.SUPPORTED_ABIS)
            map { "[$it] " }.toString()
            // True when any ABI the device reports contains "x86", so an ABI such as "x86_64" also
            // counts.
            any { it.contains("x86") }
        }
        // XLogUtil.enabled keeps the XLog setup and crash handler from being installed twice.
        if (!isX86 && !XLogUtil.enabled) {
            XLogUtil.enabled = true
            CallbackRegistry.callbacks["xlog.logcatRecentFile"] = XlogReader
            val runner = SafeExecutor.createRethrowRunner()
            WorkerHelper.postOnMain(BizTaskRunner(runner, "initXLog", XLogInitializer))

            // The current handler is read before the replacement is installed, so
            // CrashReportHandler receives the handler it replaces rather than itself.
            val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            // 创建并设置新的 UncaughtExceptionHandler
            val newExceptionHandler = CrashReportHandler(defaultExceptionHandler)
            Thread.setDefaultUncaughtExceptionHandler(newExceptionHandler)
        }
        // The check keeps LanguageChangeHandler from being registered twice.
        if (!EventBus.getDefault().isRegistered(LanguageChangeHandler)) {
            WorkerHelper.postOnMain(SubscriberInitTask)
            EventBus.getDefault().register(LanguageChangeHandler)
        }
        ErrorLogger.errorHandler = exceptionReporter
    }
}
