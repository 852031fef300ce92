/*
 * Crash handler that logs an analytics event with the crash type and process name plus memory,
 * thread and tuning-level figures, then writes the stack trace to the xlog log and passes the
 * crash on to the handler it wraps. Gathering figures is split into two guarded blocks, so a
 * failure there loses only some bundle entries, not the event or the hand-off.
 */
package app.diagnostics2

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.evdavex.ThreadOptimizer
import app.util2.AppHelper
import com.google.firebase.analytics.FirebaseAnalytics
import ralnetra.GcOptimizer
import app.imageopt.ImageOptimizer
import java.io.File

class CrashReportHandler(val previousHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread?, e: Throwable) {
        val previousHandler = this.previousHandler
        val analytics = FirebaseAnalytics.getInstance(AppHelper.getApplication())
        // For example, "app_crash_IllegalStateException_com.a.b:push" has its dots and colon
        // turned into underscores, then only its first 40 characters are kept.
        val eventName =
            ("app_crash_" + e.javaClass.simpleName + "_" + ProcessNameProvider.getProcessName())
                .replace(Regex("[^A-Za-z0-9_]"), "_").take(40)
        val bundle = Bundle()
        try {
            // Memory ("Vm*") and thread counts of this process
            File("/proc/self/status").readLines().forEach {
                if (it.startsWith("Vm") || it.startsWith("Threads")) {
                    val args = it.split(":")
                    // A line such as "VmRSS:   1234 kB" gives key "VmRSS" and value "1234 kB"; a
                    // line without a colon throws, which ends the loop early.
                    bundle.putString(args[0], args[1].trim())
                }
            }
        } catch (throwable: Throwable) {
            // Figures already stored before the failure stay in the bundle next to this entry.
            bundle.putString("throwable", throwable.toString())
        }
        try {
            val context = AppHelper.getApplication()
            // A null context makes this cast throw, so the empty catch below skips every figure in
            // this block.
            val manager =
                context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val info = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(info);
            // Dividing by 1024 twice turns bytes into whole megabytes, rounded down: 268435456
            // becomes 256.
            bundle.putLong("maxMemory", Runtime.getRuntime().maxMemory() / 1024 / 1024)
            bundle.putLong("totalMemory", Runtime.getRuntime().totalMemory() / 1024 / 1024)
            bundle.putLong("freeMemory", Runtime.getRuntime().freeMemory() / 1024 / 1024)
            bundle.putLong("tStackSize", ThreadOptimizer.stackSize.toLong())
            bundle.putLong("tOptLevel", ThreadOptimizer.optLevel.toLong())
            bundle.putLong("pOptLevel", ImageOptimizer.optLevel.toLong())
            bundle.putLong("gcOptLevel", GcOptimizer.gcOptLevel.toLong())
            bundle.putLong("machine", mobi.renvitec.common.event.EventReporter.machineId.toLong())
        } catch (e: java.lang.Exception) {
        }
        analytics.logEvent(eventName, bundle)
        com.tencent.mars.xlog.Log.e("XLogUtil", Log.getStackTraceString(e))
        // Handing off last means the wrapped handler's behaviour runs only after logging; with no
        // wrapped handler nothing more happens.
        previousHandler?.uncaughtException(t, e)
    }
}
