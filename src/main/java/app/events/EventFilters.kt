/*
 * Compiles the event-name exclusion regexes read from the config key client_events.excluded, once,
 * on first access.
 */
package app.events

import app.util2.AppHelper
import app.util2.ConfigUtil
import java.util.regex.Pattern

internal object EventFilters {
    // Configured exclusion patterns; when none are configured, debug events are excluded.
    val eventFilterPatternList by lazy {
        // Null entries are dropped first, so an array holding only nulls also falls back to
        // debug_.+.
        val excluded = excludedEventPatterns.filterNotNull()

        return@lazy when {
            excluded.isEmpty() -> listOf(Pattern.compile("debug_.+"))
            else -> excluded.map { Pattern.compile(it) }
        }
    }

    private val excludedEventPatterns
        get() = ConfigUtil.getStringArray(AppHelper.getApplication(),"client_events.excluded")
}
