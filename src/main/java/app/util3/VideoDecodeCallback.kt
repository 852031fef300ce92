/*
 * Relays SVGA parse results to a ResultCallback on the main thread: the video entity on success,
 * and null on error.
 */
package app.util3

import app.callback4.ResultCallback
import handler.WorkerHelper
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 视频解码回调封装
 */
class VideoDecodeCallback(
    private val callback: ResultCallback<SVGAVideoEntity?>?,
    private val downloader: SvgaDownloader
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        WorkerHelper.runOnMainThread { callback?.onResult(videoItem) }
    }
    /**
     * The error carries no detail, so the caller sees only null.
     */
    override fun onError() {
        WorkerHelper.runOnMainThread { callback?.onResult(null) }
    }
}
