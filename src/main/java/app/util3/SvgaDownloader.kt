/*
 * Fetches an SVGA animation into a cache file named by its MD5 and decodes it, reporting the
 * entity, or null, through the callback. Under the disk cache lock it reuses an equal completed
 * task, then an equal pending one (which it starts), then an equal running one; otherwise it
 * starts a new task. So a request equal to an existing task joins that task instead of starting
 * another. The chosen task's stream is observed on the IO scheduler, decoding runs on the main
 * thread, and VideoDecodeCallback delivers the result, while a download error delivers null.
 */
package app.util3
import io.reactivex.schedulers.Schedulers
import app.functions.Functions
import io.reactivex.Observable

import android.annotation.SuppressLint
import app.buffer.CollectionUtils2
import app.callback4.ResultCallback
import app.util2.AppHelper
import cache.download.DiskCache
import cache.download.DiskCacheConfig
import cache.download.DownloadTask
import handler.WorkerHelper
import java.io.File
import java.io.FileInputStream
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 下载 SVGA 动画文件并解码为视频项，通过回调返回结果。
 */
class SvgaDownloader {

    /**
     * 下载并解码 SVGA 动画。
     *
     * @param url  动画文件的远程 URL
     * @param md5  文件 MD5 校验值（可选，为空时根据 URL 计算）
     * @param callback 解码结果回调，成功返回 [SVGAVideoEntity]，失败返回 null
     */
    @SuppressLint("CheckResult")
    fun download(
        url: String?,
        md5: String?,
        callback: ResultCallback<SVGAVideoEntity?>?
    ) {
        // A null or empty URL reports null at once, with no download.
        if (url.isNullOrEmpty()) {
            callback?.onResult(null)
            return
        }

        // 确定最终使用的 MD5
        val finalMd5 = if (md5.isNullOrEmpty()) {
            // Without a given MD5, the MD5 of the URL becomes the file name; if that is empty too,
            // null is reported.
            CollectionUtils2.md5(url!!)
        } else {
            md5
        }

        if (finalMd5.isNullOrEmpty()) {
            callback?.onResult(null)
            return
        }

        val destDir = SvgaPaths.getSvgaDownloadDir()
        // The directory ends with a slash, so the file lands directly inside svga-downloads under
        // its MD5 name.
        val destPath = destDir + finalMd5
        val downloadTask = DownloadTask(url!!, destPath, md5)
        downloadTask.finished = md5.isNullOrEmpty()

        val diskCache = DiskCache(DiskCacheConfig, 2)
        // The lock guards the cache-dir and task lists used below, and the finally block releases
        // it even if a lookup throws.
        diskCache.lock.lock()
        val cacheDir = File(downloadTask.path).parent
        if (!diskCache.cacheDirs.contains(cacheDir)) {
            diskCache.cacheDirs.add(cacheDir)
        }
        var source: Observable<DownloadTask>? = null
        try {
            var foundInCompleted = false
            // Matching relies on DownloadTask equality, not on object identity.
            for (existing in diskCache.completedTasks) {
                if (existing == downloadTask) {
                    source = Observable.just(existing)
                    foundInCompleted = true
                    break
                }
            }
            if (!foundInCompleted) {
                // 查找待下载
                var i = diskCache.pendingTasks.size - 1
                while (i >= 0) {
                    val pending = diskCache.pendingTasks[i]
                    if (pending == downloadTask) {
                        source = diskCache.observeTask(pending)
                        diskCache.startDownload(pending)
                        break
                    }
                    i--
                }

                // 若仍未找到，查找正在下载
                if (source == null) {
                    i = diskCache.runningTasks.size - 1
                    while (i >= 0) {
                        val running = diskCache.runningTasks[i]
                        if (running == downloadTask) {
                            source = diskCache.observeTask(running)
                            break
                        }
                        i--
                    }
                }

                // 仍未找到，创建新任务并开始下载
                if (source == null) {
                    source = diskCache.observeTask(downloadTask)
                    diskCache.startDownload(downloadTask)
                }
            }
        } finally {
            diskCache.lock.unlock()
        }
        val provider = Schedulers.io()
        val tertiaryContext = provider
        // Both subscription and observation use the IO scheduler; the consumer then moves decoding
        // to the main thread.
        val tertiary = source!!.subscribeOn(provider).observeOn(tertiaryContext)
        val consumer = ConsumerAdapter({ task: DownloadTask ->
            WorkerHelper.runOrPostOnMain {
                val inputStream = FileInputStream(task.path)
                val parser = SVGAParser(AppHelper.getApplication())
                parser.decodeFromInputStream(inputStream, finalMd5, VideoDecodeCallback(callback, this@SvgaDownloader), true, null, null)
            }
        })
        // A download error also reaches the callback, as null, on the main thread.
        tertiary.subscribe({ consumer.accept(it) }, { _: Throwable -> WorkerHelper.runOrPostOnMain { callback?.onResult(null) } }, Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER)
    }
}
