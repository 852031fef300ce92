package app.audio.source

import com.google.android.exoplayer2.offline.DownloadRequest

/**
 * Pairs a download request with a mutable stopped flag, which starts false.
 */
internal class DownloadRequestHolder(val request: DownloadRequest) {

    var stopped: Boolean = false
}
