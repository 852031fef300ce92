/*
 * Holds request counters with a start time taken at construction. record increments count and sets
 * dirty, and leaves the other counters untouched.
 */
package app.timing2

import diskcache.Logger

class RequestStats(var logger: Logger) {
    var startTime: Long
    var errors: Int = 0
    var failures: Int = 0
    var count: Int = 0
    var retries: Int = 0
    var dirty: Boolean = false
    var hit: Int = 0
    var miss: Int = 0

    init {
        this.startTime = System.currentTimeMillis()
    }

    fun record(size: Long) {
        this.count += 1
        dirty = true
        // log message, built but not emitted
        val message = { "" + this.count + size }
    }
}
