package app.util3

import app.callback4.ResultCallback
import handler.WorkerHelper
import app.reader.callback.j_2
import app.reader.callback.s_2

/**
 * 视频解码回调封装
 */
class VideoDecodeCallback(
    private val callback: ResultCallback<s_2?>?,
    private val downloader: SvgaDownloader
) : j_2.d_2 {

    /**
     * Both outcomes reach the callback on the main thread. A null result means decoding failed.
     */
    override fun a(videoItem: s_2) {
        WorkerHelper.runOnMainThread { callback?.onResult(videoItem) }
    }
    override fun onError() {
        WorkerHelper.runOnMainThread { callback?.onResult(null) }
    }
}
