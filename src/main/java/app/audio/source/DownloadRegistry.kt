package app.audio.source

import app.callback4.ResultCallback
import com.google.android.exoplayer2.offline.DownloadManager
import java.util.HashMap

/**
 * Process-wide state shared by all callers; both fields are reachable directly.
 */
object DownloadRegistry {

    val pendingCallbacks = HashMap<String, ResultCallback<Any>>()

    var downloadManager: DownloadManager? = null
}
