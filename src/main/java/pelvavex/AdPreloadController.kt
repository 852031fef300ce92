/*
 * The base for per-position preload rules. Each rule has an interval and holds the job that is
 * running.
 */
package pelvavex

import ads3.AdPosition
import kotlinx.coroutines.Job

abstract class AdPreloadController {
    val tag = this::class.java.simpleName
    abstract val intervalSeconds: Long
    abstract fun canLoad(adPos: AdPosition): Boolean
    var loadJob: Job? = null
}
