/*
 * Downloads web resources into local cache files while copying each result into a caller-supplied
 * output, limiting how many run at once and retrying failures. interceptTask starts a node or
 * parks it in a per-type pending queue. downloadFile fetches on the coroutine scope, then hands
 * completion bookkeeping to the downloader worker, which can start the next queued nodes when
 * prefetching is on. downloadingNodes, pendingQueues and the counters are shared by these paths,
 * and reportError sets stopped and empties both lists. The companion reads host, pattern and limit
 * settings from config, and toCacheKey maps a key to its cache file path.
 */
package app.webview

import android.content.Context
import app.buffer.CollectionUtils2
import download4.FileDownloadManager
import app.error.ActionWorker
import app.util3.SvgaPaths
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.SafeExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.module.base.sensors.AppQualityLogger
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

class WebFileInterceptor {
    var context: Context? = null
    /**
     * Coroutine scope for downloads; while it is null, downloadFile still records the node as
     * downloading but launches nothing.
     */
    var scope: CoroutineScope? = null
    /**
     * Counts every interceptTask call, whether the node starts at once or waits in a queue.
     */
    var downloadRequestTotal = 0
    /**
     * Counts completions handled without error, including failed type 3 downloads, which are not
     * treated as errors.
     */
    var completedRequestTotal = 0
    /**
     * Receives the failure message and the current webIntercept flag when a node runs out of
     * retries.
     */
    var errorCallback: ((String, Boolean) -> Unit)? = null

    // 为 true 时，下载完成后继续下载等待队列中的节点
    val prefetchEnabled = AtomicBoolean(false)

    /**
     * Nodes already started; every entry sharing a URL is removed together when one of them
     * completes.
     */
    var downloadingNodes: MutableList<DownloadNode> = mutableListOf()

    // 尚未开始下载的节点，分类存储
    val pendingQueues = mapOf(
        1 to mutableListOf<DownloadNode>(),
        2 to mutableListOf(),
        3 to mutableListOf()
    )

    /**
     * Worker that runs the completion step of each download, apart from the IO coroutine that
     * fetched it.
     */
    val downloader: ActionWorker by lazy {
        ActionWorker.obtain(ActionWorker.WorkerType.Other)
    }

    /**
     * Set by reportError; once true, later successful downloads close their output without writing
     * to it.
     */
    val stopped = AtomicBoolean(false)

    companion object {

        // 只拦截本地缓存了的网页
        val interceptOnlyCache = ConfigUtil.getIntOrDefault(
            AppHelper.getApplication(),
            "web_setting.web_intercept_only_cache",
            1
        ) == 1

        // Comma-separated host list read from config on first use; when the setting is absent, or
        // the guarded split gives null, the built-in list is used.
        private val webHosts by lazy {
            ConfigUtil.getGlobalString(
                "web_setting.web_hosts",
                null
            )?.let {
                SafeExecutor.execute("web_setting.web_hosts") { it.split(",") }
            } ?: listOf(
                "alpha.example",
                "beta.example",
                "gamma.example",
                "delta.example",
                "epsilon.example"
            )
        }

        val imagePattern by lazy {
            Pattern.compile(
                ConfigUtil.getGlobalString(
                    "web_setting.image_pattern",
                    null
                )
                    ?: (("http(s)?://.+\\.(" + listOf(
                        "webp",
                        "png",
                        "jpg",
                        "bmp",
                        "gif",
                        "apng"
                    ).joinToString( "|") + ")") + "(\\?.+)?")

            )
        }

        val scriptPattern by lazy {
            Pattern.compile("http(s)?://.+\\.js(\\?.+)?")
        }

        val cssPattern by lazy {
            Pattern.compile("http(s)?://.+\\.css(\\?.+)?")
        }

        // Read once when the companion initializes; interceptTask queues new nodes once this many
        // are downloading.
        private val maxDownloading = ConfigUtil.getIntOrDefault(
            AppHelper.getApplication(),
            "web_setting.max_downloading",
            10
        )

        // Failed attempts allowed per node: with the default 3, a non-type-3 node is fetched at
        // most three times before it is marked as an error.
        private val maxFailed = ConfigUtil.getIntOrDefault(
            AppHelper.getApplication(), "web_setting.max_failed", 3
        )

        val readWholeFile = ConfigUtil.getIntOrDefault(
            AppHelper.getApplication(),
            "web_setting.read_whole_file",
            1
        ) > 0

        // Can change at runtime; its value at failure time is passed to errorCallback.
        var webIntercept = ConfigUtil.getIntOrDefault(
            AppHelper.getApplication(), "web_setting.web_intercept", 0
        ) == 1

        // Drops everything before the first slash, hashes the rest with md5 and maps it to a web
        // file path, so a/img/x.png and b/img/x.png share one cache file; a key with no slash is
        // hashed whole.
        fun toCacheKey(key: String) = key.indexOf('/').let { index -> if (index >= 0) key.substring(index) else key }.run {
            SvgaPaths.getWebFilePath(CollectionUtils2.md5(this))
        }
    }

    /**
     * Substring match against each host, so a host appearing anywhere in the URL, even in its
     * query, counts; a null URL gives false.
     */
    fun isInWebHosts(url: String?): Boolean {
        return webHosts.any { url?.contains(it) ?: false }
    }

    /**
     * One requested resource: its cache file, the optional stream its bytes are copied into, and
     * the type that picks its pending queue.
     */
    class DownloadNode(
        val url: String,
        val targetFile: File,
        val output: OutputStream?,
        var fileType: Int
    ) {
        var failedTimes = 0
    }

    fun downloadFile(node: DownloadNode) {
        val downloadLog = { "download: ${node.url}" }
        // Added before launching, so the count checked by interceptTask includes this node at
        // once.
        downloadingNodes.add(node)
        scope?.launch(Dispatchers.IO) {
            var error = false
            // 网络异常，下载失败，重试
            var actualTargetFile = FileDownloadManager.downloadToFile(node.url, node.targetFile.absolutePath)
            while (true) {
                if (actualTargetFile != null) {
                    val successLog = { "download success: ${node.url}" }
                    // After reportError, the output is closed without any data instead of being
                    // filled.
                    if (stopped.get()) {
                        try {
                            node.output?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } else {
                        // Copies the whole cached file into the output in its own coroutine; use
                        // closes the stream afterwards, even if the write throws.
                        scope?.launch(Dispatchers.IO) {
                            node.output?.use { output ->
                                output.write(node.targetFile.readBytes())
                            }
                        }
                    }
                    break
                } else {
                    val failedLog = { "download failed: ${node.url}" }
                    // Type 3 nodes are not retried and never set error, so their failure still
                    // counts as a completion below.
                    if (node.fileType != 3) {
                        node.failedTimes += 1
                        if (node.failedTimes < maxFailed) {
                            delay(500)
                            val retryLog = { "retry download: ${node.url}, failedTimes: ${node.failedTimes}" }
                            actualTargetFile = FileDownloadManager.downloadToFile(node.url, node.targetFile.absolutePath)
                            continue
                        } else {
                            error = true
                        }
                    }
                    // Reached on a type 3 failure or after the last retry; the caller's output is
                    // closed even though nothing was written.
                    try {
                        node.output?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                break
            }

            // Takes the oldest node of one type plus every other queued node of that type with the
            // same URL, so duplicate requests start together; an empty or unknown type gives an
            // empty list.
            fun nextByType(type: Int): MutableList<DownloadNode> {
                val resultList = mutableListOf<DownloadNode>()
                pendingQueues[type]?.takeIf { it.isNotEmpty() }?.apply {
                    removeAt(0).let {
                        resultList += it
                        val iterator = iterator()
                        while (iterator.hasNext()) {
                            iterator.next().let { onj ->
                                if (onj.url == it.url) {
                                    iterator.remove()
                                    resultList += onj
                                }
                            }
                        }
                    }
                }
                return resultList
            }

            // Tries type 1 first, then 2, then 3, taking from the first queue that is not empty.
            fun nextNode(): List<DownloadNode> {
                return nextByType(1).takeIf { it.isNotEmpty() }
                    ?: nextByType(2).takeIf { it.isNotEmpty() }
                    ?: nextByType(3)
            }

            var workerOk = false
            downloader.launch {
                workerOk = true
                // The error path skips the counter and prefetching and instead stops all work
                // through reportError.
                if (!error) {
                    completedRequestTotal += 1
                    val completeLog = { "download complete ${node.url}" }
                    // Removes every entry with this URL, including duplicates that nextByType
                    // started together.
                    downloadingNodes.iterator().apply {
                        while (hasNext()) {
                            if (next().url == node.url) {
                                remove()
                            }
                        }
                    }
                    StatsMessage(this@WebFileInterceptor)

                    // With prefetching on, each completion pulls the next batch from the queues,
                    // and those downloads repeat this step when they finish.
                    if (prefetchEnabled.get()) {
                        val nextLog = { "try download next node" }
                        nextNode().let { nextNodes ->
                            if (nextNodes.isNotEmpty()) {
                                nextNodes.forEach {
                                    downloadFile(it)
                                }
                                StatsMessage(this@WebFileInterceptor)
                            }
                        }
                    }
                } else {
                    val msg = "download key file failed: ${node.url}, failedTimes: ${node.failedTimes}"
                    // Sets stopped and clears both lists before the callback runs, so any queued
                    // nodes are dropped.
                    reportError(msg)
                    errorCallback?.invoke(msg, webIntercept)
                }
            }
            delay(1000)
            if (!workerOk) {
                val executor = downloader.executorService
                if (executor != null && !executor.isTerminated) {
                    executor.isShutdown
                }
            }
        }
    }

    fun reportError(msg: String) {
        val errorLog = { "some error happened: $msg" }
        // The stop flag is set first, so downloads still running close their outputs instead of
        // writing to them.
        stopped.set(true)
        val fields = AppQualityLogger.Fields()
        fields.bizType = "WebFileInterceptor"
        fields.errorMessage = msg
        fields.description = "error happened"
        AppQualityLogger.logQuality(fields)
        // Only the records are discarded; coroutines already launched keep running and reach the
        // stopped check.
        pendingQueues.values.forEach {
            it.clear()
        }
        downloadingNodes.clear()
    }

    fun interceptTask(
        url: String,
        targetFile: File,
        pipedOs: OutputStream?,
        fileType: Int,
    ) {
        val node = DownloadNode(url, targetFile, pipedOs, fileType)
        downloadRequestTotal += 1
        // With the default limit 10, a request arriving while ten nodes are downloading waits in
        // its type's queue; a type other than 1, 2 or 3 has no queue, so that node is neither
        // started nor kept.
        if (downloadingNodes.size < maxDownloading) {
            downloadFile(node)
        } else {
            pendingQueues[node.fileType]?.add(node)
        }
        StatsMessage(this)
    }
}
