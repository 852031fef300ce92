/*
 * Holds shared disk-cache report state: an enabled flag read from config, defaulting to false, and
 * an atomic sent flag.
 */
package app.crash

import app.util2.AbilityConfig
import java.util.concurrent.atomic.AtomicBoolean

internal object DiskCacheState {
    @JvmField
    var openReportEnabled = AbilityConfig.getBoolean("diskcache.open_report", false)
    @JvmField
    var openReportSent = AtomicBoolean(false)
}
