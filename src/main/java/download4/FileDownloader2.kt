/*
 * Downloads a url to a local file with OkHttp, trying a list of candidate urls in turn and
 * resuming from a partial temp file. download returns an existing local file at once. Otherwise
 * realDownload asks the shared DownloadConfig for (url, mirror host) pairs and runs
 * downloadByOkHttp on each until one yields a file. downloadToFile streams into "<local>.temp",
 * renames it into place and reports to the listener. The companion's config is shared by the whole
 * process: it caches mirror hosts, moves the one that worked to the front and clears the cache on
 * StringPair events.
 */
package download4

import android.net.Uri
import android.os.Environment
import app.buffer.CollectionUtils2
import app.callback4.ResourceProvider
import handler.WorkerHelper
import app.timing.StepTimer
import app.util2.AbilityConfig
import app.util2.AppContext
import debug.TimeoutHttpClients
import kotlinx.coroutines.delay
import model.state.StringPair
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketException
import java.util.concurrent.atomic.AtomicBoolean

class FileDownloader2(
    val url: String,
    val listener: DownloadListener?,
    val localPath: String? = null,
) {
    interface DownloadListener {
        fun onProgress(downloaded: Long, total: Long)
        fun onComplete(file: File)
        fun onError(msg: String)
    }

    companion object {
        val config = DownloadConfig()

        /**
         * Falls back to the internal filesDir when getExternalFilesDir returns null; it is
         * evaluated once, on first use.
         */
        val targetDir by lazy {
            AppContext.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: AppContext.application.filesDir
        }

        /**
         * The name is the md5 of the full url, so the same url always maps to the same file, and
         * its temp file sits beside it.
         */
        fun cacheFileFor(url: String): File {
            return File(targetDir, CollectionUtils2.md5(url))
        }

        /**
         * Returns true only when the rename succeeds. A missing parent that cannot be created, a
         * failed rename or a thrown exception all give false; an exception also builds a
         * CopyFailureLogMessage.
         */
        fun moveFile(srcFile: File, targetFile: File): Boolean {
            var newFile: Boolean? = false
            runCatching {
                if (targetFile.parentFile?.exists() != true) {
                    newFile = targetFile.parentFile?.mkdirs()
                    if (newFile != true) {
                        return false
                    }
                }
                // renameTo moves the file rather than copying it, and its result becomes the
                // return value.
                newFile = srcFile.renameTo(targetFile)
            }.onFailure {
                CopyFailureLogMessage(srcFile, targetFile, it)
            }
            return newFile == true
        }
    }

    /**
     * Holds mirror-host settings read from AbilityConfig plus a mutable cache of hosts; one
     * instance lives in the companion.
     */
    class DownloadConfig {
        /**
         * Read on first access from a ';'-separated ability value; each entry drops any provider
         * host that contains it as a substring.
         */
        val excludeHosts = lazy {
            buildList<String> {
                val excludeHostsStr = AbilityConfig
                    .resolveAbility("file_download_multiline_exclude_host", listOf(AbilityConfig.AbilityRule(value = "null")))
                if (excludeHostsStr != null) {
                    val arr = excludeHostsStr.split(";")
                    addAll(arr)
                }
            }
        }

        /**
         * Domains whose subdomains are rewritten onto reader.example before mirror urls are built;
         * ';'-separated, and empty when the ability resolves to null.
         */
        val allowHosts = lazy {
            AbilityConfig.resolveAbility("file_download_multiline_allow_host", listOf(AbilityConfig.AbilityRule(value = "mirror.example")))
                ?.split(";") ?: emptyList()
        }
        /**
         * Cached mirror hosts, filled from hostsProvider on demand; null or empty means
         * getMultilineUrls fetches them again.
         */
        var multilineHosts: List<String>? = null
        var hostsProvider: ResourceProvider<List<String>>? = null

        // maps (url on the main host, mirror host) to the url to download from
        var urlBuilder: ((String, String) -> String)? = null
        val multilineEnabled = AbilityConfig.checkAbilityDefault("file_download_multiline")
        /**
         * Caps how many mirror hosts are turned into candidate urls; it is 3 when the ability
         * resolves to null.
         */
        val maxMultiline = AbilityConfig.resolveAbility("file_download_multiline_max", listOf(AbilityConfig.AbilityRule(value = "3")))?.toInt() ?: 3
        /**
         * Lets only one caller of moveHostToFirst rewrite the cache at a time.
         */
        val updating = AtomicBoolean(false)

        init {
            // Needed for onReceive to receive events from the default EventBus.
            EventBus.getDefault().register(this)
        }

        /**
         * Strict suffix test: "cdn.reader.example" matches "reader.example" but the bare domain
         * does not; "xreader.example" also matches, since no dot is required.
         */
        fun isSuffixHost(host: String, domain: String): Boolean {
            return host.endsWith(domain) && host.length > domain.length
        }

        // pairs of (url, mirror host) to try in order; the original url alone when multiline is off
        fun getMultilineUrls(originalUrl: String): List<Pair<String, String?>> {
            var resultList: List<Pair<String, String?>> = listOf(Pair(originalUrl, null))
            val builder = urlBuilder
            if (builder != null && multilineEnabled) {
                val host = Uri.parse(originalUrl).host
                // For host "a.mirror.example" with "mirror.example" allowed, every occurrence of
                // "mirror.example" in the url becomes "reader.example". A host matching neither
                // leaves mainUrl null, and only the original url is returned.
                val mainUrl = if (host != null) {
                    if (isSuffixHost(host, "reader.example")) {
                        originalUrl
                    } else {
                        allowHosts.value.firstOrNull { isSuffixHost(host, it) }
                            ?.let { originalUrl.replace(it, "reader.example") }
                    }
                } else {
                    null
                }
                if (mainUrl != null) {
                    var hosts = multilineHosts
                    // The cache is filled lazily; a null provider or result leaves it null, so the
                    // next call tries again.
                    if (hosts.isNullOrEmpty()) {
                        hosts = hostsProvider?.getResource()
                            ?.filter { candidate -> excludeHosts.value.none { candidate.contains(it) } }
                        multilineHosts = hosts
                        MultilineHostLog(hosts)
                    }
                    if (!hosts.isNullOrEmpty()) {
                        val list = ArrayList<Pair<String, String?>>()
                        resultList = list
                        val limited = if (hosts.size > maxMultiline) hosts.subList(0, maxMultiline) else hosts
                        for (mirrorHost in limited) {
                            list.add(Pair(builder(mainUrl, mirrorHost), mirrorHost))
                        }
                        // The original url goes in second, after the first mirror, unless a mirror
                        // already produced it. With hosts [h1,h2,h3,h4] and a max of 3 the order
                        // is the h1 url, the original, the h2 url, then the h3 url.
                        if (list.none { it.first == originalUrl }) {
                            list.add(1, Pair(originalUrl, null))
                        }
                        MultilineUrlsLog(originalUrl, resultList)
                    }
                }
            }
            return resultList
        }

        // puts the host that just succeeded at the front of the cached hosts
        fun moveHostToFirst(host: String?) {
            // If another caller holds the flag, this call returns without reordering instead of
            // waiting.
            if (host != null && updating.compareAndSet(false, true)) {
                val hosts = multilineHosts?.takeIf { it.isNotEmpty() }
                // Example: a cache of [a,b,c] and host c gives [c,a,b]; a host not in the cache is
                // still prepended, giving [x,a,b,c].
                if (hosts != null && hosts[0] != host) {
                    val list = mutableListOf(host)
                    list.addAll(hosts.filter { it != host })
                    NewListMessage(list)
                    // A fresh list is assigned; the previous list is not mutated.
                    multilineHosts = list
                }
                updating.set(false)
            }
        }

        @Subscribe
        fun onReceive(event: StringPair) {
            LanguageChangeLog(event)
            multilineHosts = null
        }

        class LanguageChangeLog(val event: StringPair) : () -> Any {
            override fun invoke(): Any {
                return "language change to -> ${event.value}"
            }
        }
    }

    /**
     * Message classes like this one build their text only when invoked; constructing one formats
     * nothing.
     */
    class DownloadStartLog(val url: String, val host: String?) : () -> Any {
        override fun invoke(): Any {
            return "downloadByOkHttp($url, $host)"
        }
    }

    class OkHttpErrorLog(val t: Throwable) : () -> Any {
        override fun invoke(): Any {
            return "downloadByOkHttp error: $t"
        }
    }

    class RetryErrorLog(val t: Throwable) : () -> Any {
        override fun invoke(): Any {
            return "retry after error $t"
        }
    }

    class RangeLog(val range: String) : () -> Any {
        override fun invoke(): Any {
            return "range: $range"
        }
    }

    class ResponseHeaderLog(val response: Response, val headers: Headers) : () -> Any {
        override fun invoke(): Any {
            return "code: ${response.code}, headers: $headers"
        }
    }

    class DownloadProgressLog(
        val downloadedBytes: Long,
        val total: Long,
        val readElapse: Long,
        val writeElapse: Long,
    ) : () -> Any {
        override fun invoke(): Any {
            return "downloaded $downloadedBytes/$total: read(${readElapse})ms, write($writeElapse)"
        }
    }

    val tag = "FileDownloader"
    /**
     * A non-empty localPath wins; otherwise the md5-named cache file in targetDir is used.
     */
    val localFile: File by lazy {
        localPath?.takeIf { it.isNotEmpty() }?.let { File(it) }
            ?: cacheFileFor(url)
    }
    /**
     * Partial data stays here between attempts, and its length is the resume offset sent in the
     * Range header.
     */
    val tempFile: File by lazy { File(localFile.absolutePath + ".temp") }

    var startTime = 0L

    suspend fun download(): File? {
        startTime = System.currentTimeMillis()
        // An existing final file is reported through onComplete and returned, and no request is
        // made.
        if (localFile.isFile) {
            DownloadProgressMessage(this)
            listener?.onComplete(localFile)
            return localFile
        }
        return realDownload()
    }

    suspend fun downloadByOkHttp(url: String, host: String?): File? {
        val timer = StepTimer(tag)
        timer.start()
        DownloadStartLog(url, host)

        // At most two attempts. Only a SocketException leads to a 2-second wait and a second try;
        // any other throwable ends the loop. A null from downloadToFile, such as on a non-2xx
        // response, is returned at once without a retry.
        var retryCount = 0
        while (retryCount < 2) {
            try {
                return downloadToFile(url, host, timer).also {
                    timer.recordStep("success $it")
                    timer.stop()
                }
            } catch (e: Throwable) {
                OkHttpErrorLog(e)
                if (e is SocketException) {
                    retryCount++
                    delay(2000)
                    RetryErrorLog(e)
                    timer.recordStep("wait for retry after error")
                } else {
                    break
                }
            }
        }
        timer.recordStep("failed")
        return null.also { timer.stop() }
    }

    @Throws(IOException::class)
    fun downloadToFile(url: String, host: String?, timer: StepTimer): File? {
        WorkerHelper.requireWorkerThread()
        val request = Request.Builder().apply {
            url(url)
            // Resume: with 1000 bytes already on disk the request asks for "bytes=1000-".
            if (tempFile.exists()) {
                var value = "bytes=${tempFile.length()}-"
                addHeader("Range", value)
                RangeLog(value)
            } else {
                tempFile.parentFile?.mkdirs()
                tempFile.createNewFile()
            }
            // Identity encoding keeps Content-Length and the stream bytes equal to the file bytes,
            // which the offset arithmetic below depends on.
            addHeader("Accept-Encoding", "identity")
        }.build()

        val response = TimeoutHttpClients.client.value.newCall(request).execute()
        timer.recordStep("connect")

        if (!response.isSuccessful) {
            response.close()
            // The temp file is kept, so a later candidate url can resume from it.
            return null
        }
        val headers = response.headers
        ResponseHeaderLog(response, headers)
        // A missing header counts as 0, which is treated as unknown length.
        val contentLength = headers["Content-Length"]?.toLong() ?: 0L
        val input: InputStream = response.body?.byteStream() ?: return null
        // Append mode: new bytes extend whatever the temp file already holds.
        val output = FileOutputStream(tempFile, true)
        var downloaded = tempFile.length()
        var total = contentLength
        try {
        // Cases in order. Unknown length means no progress calls. For a 206 response
        // Content-Length counts only the remainder, so 1000 bytes on disk plus 500 sent gives a
        // total of 1500. Otherwise the full-body case below applies.
        if (total == 0L && (downloaded == 0L || response.code == HttpURLConnection.HTTP_PARTIAL)) {
            // 未知长度
        } else if (response.code == HttpURLConnection.HTTP_PARTIAL) {
            // 支持断点续传
            total += downloaded
        } else if (downloaded > 0) {
            // A full, non-206 body arrived while temp data exists, so the first downloaded bytes
            // are read and discarded to avoid writing them twice. For example, with 1000 bytes on
            // disk and a 3000-byte body, 1000 bytes are discarded and 2000 appended.
            SkipStreamMessage(downloaded)
            val buffer = ByteArray(4096)
            var skip = downloaded
            while (true) {
                // Each pass reads at most the remaining skip count, so no byte past the offset is
                // lost.
                val read = skip.coerceAtMost(buffer.size.toLong()).toInt()
                if (read <= 0) {
                    break
                }
                val n = input.read(buffer, 0, read)
                if (n < 0) {
                    // This leaves downloadByOkHttp as a non-socket error, which ends the attempts
                    // on this url.
                    throw IOException("stream ended before skip")
                }
                skip -= n
            }
            timer.recordStep("skipStream")
            // 重新下载
            total = contentLength
        }
        val buffer = ByteArray(4096)
        var read: Int
        var readTime = 0L
        var writeTime = 0L
        while (true) {
            val t = System.currentTimeMillis()
            read = input.read(buffer)
            if (read <= 0) {
                break
            }
            val readEnd = System.currentTimeMillis()
            readTime += readEnd - t
            output.write(buffer, 0, read)
            writeTime += System.currentTimeMillis() - readEnd
            downloaded += read
            // With an unknown total, progress is reported only once, after the move.
            if (total > 0) {
                listener?.onProgress(downloaded, total)
            }
        }
        DownloadProgressLog(downloaded, total, readTime, writeTime)
        } finally {
            // Both streams close even when reading throws; the temp file keeps what was written,
            // ready for a later resume.
            response.close()
            output.close()
        }
        DownloadProgressMessage(this)
        // The listener gets onComplete or onError before the final onProgress, which fires only
        // after a successful move.
        val isMoved = moveFile(tempFile, localFile)
        if (isMoved) {
            listener?.onComplete(localFile)
        } else {
            listener?.onError("rename to target file ${!isMoved}")
        }
        if (isMoved) {
            // Puts the mirror that worked first; host is null for the original url, so nothing
            // changes then.
            FileDownloader2.config.moveHostToFirst(host)
            listener?.onProgress(downloaded, downloaded)
            return localFile
        }
        return null
    }

    suspend fun realDownload(): File? {
        val config = FileDownloader2.config
        // Every candidate shares the same tempFile, so bytes fetched from one url are resumed from
        // the next.
        val fixedUrls = config.getMultilineUrls(url)
        for ((url, host) in fixedUrls) {
            val file = downloadByOkHttp(url, host)
            if (file != null) {
                return file
            }
        }

        val failedMsg = "failed: ${fixedUrls.size}"
        DownloadProgressMessage(this)
        DownloadFailedMessage(this, failedMsg)
        // Once all candidates fail the partial data is discarded, so the next download starts from
        // zero.
        if (tempFile.exists()) {
            tempFile.delete()
        }
        listener?.onError(failedMsg)
        return null
    }
}
