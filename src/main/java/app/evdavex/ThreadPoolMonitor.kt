/*
 * Builds a quality-log entry for each new thread pool, holding its sizes, keep-alive time and the
 * current optimizer settings. Entries for prefixes containing "TaskManager" are not queued in
 * pendingFields.
 */
package app.evdavex

import android.os.Bundle
import mobi.renvitec.module.base.sensors.AppQualityLogger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object ThreadPoolMonitor {

    val pendingFields: CopyOnWriteArrayList<AppQualityLogger.Fields> = CopyOnWriteArrayList()
    var reported = AtomicBoolean(false)

    fun recordNewPool(corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit?, prefix: String) {
        val fields = AppQualityLogger.Fields()
        fields.bizType = "EvdaVex"
        fields.description = "NewPool"
        val bundle = Bundle()
        bundle.putString("threadName", prefix)
        bundle.putInt("corePoolSize", corePoolSize)
        bundle.putInt("maximumPoolSize", maximumPoolSize)
        bundle.putLong("keepAliveTime", keepAliveTime)
        bundle.putString("unit", unit?.name)
        ThreadOptimizer.applyConfigBundle(bundle)
        fields.bundle = bundle
        if (!prefix.contains("TaskManager")) {
            pendingFields.add(fields)
        }
        // compareAndSet changes the flag only while it is false. A TaskManager pool sets it to
        // true, and from then on it stays true.
        reported.compareAndSet(false, prefix.contains("TaskManager"))
    }

}
