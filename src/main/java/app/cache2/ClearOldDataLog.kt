/*
 * Builds a log label with the retention days, e.g. "clearOldData: 7".
 */
package app.cache2

internal object ClearOldDataLog : () -> String{
    override fun invoke(): String {
        return "clearOldData: " + EpisodeCache.oldDataDurationDays
    }
}
