package app.download

import java.io.File
import service.Service2

interface DownloadManager2 : Service2 {

    companion object {
        val noOp = object : DownloadManager2 {
            override fun upload(
                params: Params,
                callback: Callback?,
            ) {
                // noOp fails every upload at once with success false and message "not support";
                // progress is never reported.
                if (callback != null) {
                    callback.onResult(Result(false).apply { message = "not support" })
                }
            }

            override fun cancel(params: Params) {
            }

            override fun release() {
            }

            override fun setResultListener(listener: (String) -> Unit) {
            }
        }

        /**
         * Looked up once on first use; if no DownloadManager2 is registered, noOp is kept from
         * then on.
         */
        val instance: DownloadManager2 by lazy {
            Service2.findService(DownloadManager2::class.java) ?: noOp
        }
    }

    interface Callback {
        fun onResult(result: Result)
        fun onProgress(current: Double, total: Long)
    }

    /**
     * Lets a caller implement only onResult; progress updates are dropped.
     */
    abstract class EmptyCallback : Callback {
        override fun onProgress(current: Double, total: Long) {
        }
    }

    fun upload(params: Params, callback: Callback? = null)
    fun cancel(params: Params)
    fun release()
    fun setResultListener(listener: (taskURL: String) -> Unit)

    data class Result(val success: Boolean) {
        var url: String? = null
        var path: String? = null
        var message: String? = null
        var mimeType: String? = null
        var bytesDone = 0L
        var bytesTotal = 0L
    }

    class Params(
        val file: File,
    ) {
        var title: String? = null
        var overwrite = false
        var resume = false
        var notify = false

        var extension: String = ""
        var key: String = ""

        /** Set when this upload joined a queued task of the same key instead of starting one. */
        var joinedPendingTask = false

        /** Set when this upload joined a running task of the same key instead of starting one. */
        var joinedRunningTask = false

        /** Set when this upload had to wait for a free slot. */
        var isPending = false

        /**
         * A null title becomes the text "null": file /a/b, key "k", no title gives "/a/b#k#null".
         */
        val cacheKey: String
            get() = file.toString() + "#" + key + "#" + title

        /**
         * Equality and hash use only file, so Params with different key or title still count as
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false

            return file == other.file
        }

        override fun hashCode(): Int {
            return file.hashCode()
        }

        override fun toString(): String {
            return "Params(file=$file)"
        }
    }
}
