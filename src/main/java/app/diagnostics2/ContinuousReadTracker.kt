/*
 * Holds the process-wide reading-progress record and the first-launch timing used by
 * ReadProgressUpdater. The record is loaded lazily from preferences on first access. If nothing is
 * stored, it is built empty with its period start on a two-day boundary. ContinuousReadStateSaver
 * writes it back under the same key.
 */
package app.diagnostics2

import app.error.ActionIntervalController
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import java.util.Date

class ContinuousReadTracker {
    fun getState(): ReadProgress {
        return state
    }

    fun reportEvent(event: String) {
        EventLogMessage(event)
        mobi.renvitec.common.event.EventReporter.EventBuilder(event).build()
    }

    companion object {
        // Reading statistics are grouped into two-day periods
        private const val THRESHOLD = 2 * 24 * 60 * 60 * 1000L

        val instance = ContinuousReadTracker()

        val state by lazy {
            val data = PrefsUtil.getString4("SP_KEY_ContinuousReadLogger")
            val progress: ReadProgress = if (data.isNullOrEmpty()) {
                ReadProgress().apply {
                    // Integer division rounds now down to a multiple of THRESHOLD (172 800 000
                    // ms), so periods start on fixed boundaries.
                    lastPeriodTick = System.currentTimeMillis() / THRESHOLD * THRESHOLD
                    readEpisodes = mutableListOf()
                    readContents = mutableListOf()
                    validReadContents = mutableListOf()
                    readAudioEpisodes = mutableListOf()
                    needUpdateNotify = false
                }
            } else {
                JSON.parseObject(data, ReadProgress::class.java).apply {
                    // Stored records that lack an audio list get an empty one, because
                    // ReadProgressUpdater never recreates that list.
                    if (readAudioEpisodes == null) {
                        readAudioEpisodes = mutableListOf()
                    }
                }
            }
            SessionStateLogger(progress)
            progress
        }

        val firstLaunchTime =
            PrefsUtil.getLong2("FIRST_LAUNCH_TIME", Date().let { date -> date.time })

        val throttle = ActionIntervalController(60 * 1000L, true)

        var isNewUser = false

        var sinceFirstLaunch = 0L

        init {
            val elapsed = Date().let { date -> date.time } - firstLaunchTime
            // A user counts as new while fewer than THRESHOLD ms have passed since
            // firstLaunchTime; this is fixed once, when the companion initialises.
            isNewUser = elapsed < THRESHOLD
            sinceFirstLaunch = elapsed
            DurationLogger
        }
    }
}
