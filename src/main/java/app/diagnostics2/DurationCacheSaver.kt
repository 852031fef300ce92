/*
 * Copies the duration cache, serializes it into one string, logs it and saves it to preferences.
 */
package app.diagnostics2

import app.util2.PrefsUtil

object DurationCacheSaver : () -> Unit {
    override fun invoke() {
        val map = HashMap(FileDurationCache.durationCache)
        val value = map.keys.joinToString("##;##;") {
            "$it$#$#${map[it]}"
        }
        SaveDurationLog(value)
        PrefsUtil.putString("audio_file_duration", value)
    }
}
