/*
 * Holds audio file durations in a concurrent map, keyed by file path and size. The map is filled
 * once, when the object initializes, from a saved preference string.
 */
package app.diagnostics2

import app.error.ActionIntervalController
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object FileDurationCache {
    val durationCache = ConcurrentHashMap<String, Int>()
    val timeoutPolicy by lazy { ActionIntervalController(5000L, true) }
    /**
     * For example, a 1024-byte file at /a/b.mp3 gives "/a/b.mp3-1024". If the file's length
     * changes, its key changes too.
     */
    fun keyOf(file: File) = file.toString() + "-" + file.length()
    init {
        SafeExecutor.createRethrowRunner().runSafely("FileDurationCache") {
            // Entries are separated by "##;##;", and each entry is a key and an integer joined by
            // "$#$#". For example, "x$#$#12" stores x → 12.
            PrefsUtil.getString4("audio_file_duration")
                ?.takeIf { it.isNotEmpty() }
                ?.split("##;##;")
                ?.forEach {
                    // Each entry is parsed in its own labelled runner, apart from the other
                    // entries.
                    SafeExecutor.createRethrowRunner().runSafely("FileDurationCacheKV") {
                        it.split("$#$#")
                            .let {
                                durationCache[it[0]] = it[1].toInt()
                            }
                    }

                }
        }
    }

}
