/*
 * Runs a per-second loop in a coroutine bound to the session activity's lifecycle, writing elapsed
 * seconds into the record for RecorderSession's listener.
 */
package app.recorder

import app.fiction.reader.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

// Ticks once a second, reporting the recorded duration and stopping the recording at the limit
class ScheduleTimerLauncher(
    private val session: RecorderSession,
    private val record: RecordTask
) : Function0<Unit> {

    override fun invoke() {
        val activity = session.activity
        if (activity != null) {
            AppUtils.lifecycleFlow(activity).launch {
                // The inner job runs on IO and is kept in session.cancelJob so the session can
                // cancel it.
                session.cancelJob = launch(Dispatchers.IO) {
                    // Tick count is the limit minus paused time plus 10, e.g. 60 and 5 give 65. A
                    // negative count runs no ticks.
                    val repeatCount =
                        (session.config.maxRecordDuration - session.pausedDuration + 10).toInt()
                    for (i in 0 until repeatCount) {
                        delay(1000L)
                        // Milliseconds are rounded to seconds, e.g. 2499 gives 2 and 2500 gives 3.
                        record.duration = (session.getAudioService().duration / 1000.0).roundToLong()
                        if (record.duration < session.config.maxRecordDuration) {
                            session.listener?.send(record)
                        } else {
                            session.listener?.send(record)
                            session.stopRecording(session.stopCallback)
                        }
                    }
                }
            }
        }
    }
}
