/*
 * Loads a fiction episode's ContentDetail in one of two ways. One is a local NovelDownloadTask
 * with status 2, whose file bytes are unscrambled through a rotated substitution table and handed
 * to the content-type strategy. The other is the content API, whose response is followed by a file
 * download and strategy processing. Both paths split unpaid TXT episodes into numbered paragraph
 * spans for the reader. The API path turns the callback-based request into a coroutine and records
 * named steps on a StepTimer. The handleErrorCode switch decides whether a failed API response
 * stops before the download.
 */
package reader.episode

import android.util.SparseArray
import app.comic.model.ContentDetail
import app.comic.model.TextStyleSpan
import app.content.parse.MarkdownEmphasisParser
import app.content.parse.ContentStrategies
import app.content.parse.ImageMarkup
import download5.DownloadManager2
import download5.NovelDownloadTask
import app.download.loadTask
import app.fiction.model.BaseEpisode
import app.reader.BaseEpisodeHandler
import app.timing.StepTimer
import app.util2.AbilityConfig
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import novel.NovelFormat
import java.io.FileInputStream
import java.io.IOException

object FictionContentLoader : BaseEpisodeHandler<ContentDetail>() {
    /**
     * Read once when the object is first initialised. When true, a response that
     * ApiRequests.isSuccessResponse rejects is returned as is, without downloading the file or
     * splitting paragraphs.
     */
    @JvmField
    val handleErrorCode =
        AbilityConfig.isEnabled("fiction_loader_handle_error_code")

    override suspend fun loadPage(contentId: Int, episodeId: Int): ContentDetail? {
        val task = DownloadManager2.getInstance()
            .loadTask(contentId, episodeId)

        // The local path is used only for a NovelDownloadTask with status 2 whose stored
        // ContentDetail belongs to the requested episode; anything else returns null.
        if (task is NovelDownloadTask &&
            task.status == 2 &&
            task.infoSource?.episodeId == episodeId
        ) {
            val source = if (task.status != 2) {
                ByteArray(0)
            } else {
                try {
                    // available() is taken as the whole file size and one read fills the array. An
                    // IOException leaves an empty array, which skips decoding below but still
                    // returns the stored ContentDetail.
                    FileInputStream(task.contentPath).use { stream ->
                        val data = ByteArray(stream.available())
                        stream.read(data)
                        data
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    ByteArray(0)
                }
            }
            if (source.isNotEmpty()) {
                val key = app.crypto.CipherTables.FORWARD_TABLE
                val bytes = source

                // 按内容长度轮转置换表，再把每个字节换回原值
                val orderSize = bytes.size % key.size
                val length = if (bytes.size > bytes.size) bytes.size else bytes.size

                // Rotates the inverse table right by orderSize: entry i lands at i + orderSize,
                // wrapping at the table size. With 10-entry tables and 23 bytes, orderSize is 3,
                // so entry 8 lands at index 1. When the length is a multiple of the key size, the
                // table is used unrotated.
                val revIndex = if (orderSize > 0) {
                    ByteArray(key.size).also {
                        for (i in app.crypto.CipherTables.INVERSE_TABLE.indices) {
                            var oi =
                                i + orderSize
                            if (oi >= app.crypto.CipherTables.INVERSE_TABLE.size) oi -= app.crypto.CipherTables.INVERSE_TABLE.size
                            it[oi] = app.crypto.CipherTables.INVERSE_TABLE[i]
                        }
                    }
                } else app.crypto.CipherTables.INVERSE_TABLE

                // Maps each rotated table value, as a signed byte from -128 to 127, to its
                // position; if a value appears twice, the later position wins.
                val map =
                    SparseArray<Int>()
                for (i in revIndex.indices) {
                    map.put(revIndex[i].toInt(), i)
                }

                // Decodes in place. A byte found in the map becomes the key byte at that position,
                // and a byte with no entry is left unchanged.
                for (i in 0 until length) {
                    val idx = map.get(bytes[i].toInt())
                    if (idx != null) {
                        bytes[i] = key[idx]
                    }
                }

                val decodedJson = String(bytes, Charsets.UTF_8)

                // The decoded text goes to the strategy together with this same ContentDetail,
                // which is the object returned below.
                val content = task.infoSource
                // 处理下载的内容
                ContentStrategies.forTypeWithFlag(
                    content.contentType,
                    !content.html
                ).process(content, decodedJson)

                // Paid TXT episodes keep their data unsplit; unlike the API path, the dirty flag
                // is not checked here.
                if (NovelFormat.TXT.getName() == content.contentType && !content.isPaid) {
                    parseTxtParagraphs(
                        content
                    )
                }
            }
            // Returned even when the file couldn't be read or was empty, carrying whatever the
            // task stored.
            return task.infoSource
        } else {
            return null
        }
    }

    override suspend fun fetchWithParams(params: Map<String, String>, skipAfterLoad: Boolean): ContentDetail? {
        val timer = StepTimer(
            "FictionContentLoader"
        )
        // Started before the request so the "api" step covers the round trip. The request is
        // bridged into a coroutine: ContentCallback resumes it with the model, which may be null,
        // and ignores the response code. If no callback arrives, the coroutine stays suspended
        // until cancelled.
        timer.start()

        // 发送请求加载内容
        val model = suspendCancellableCoroutine<ContentDetail?> { continuation ->
            ApiRequests.getTyped(
                "/api/fictions/content",
                params,
                ContentDetail::class.java,
                ContentCallback<ContentDetail?>(
                    continuation
                )
            )
        }
        timer.recordStep("api")

        // A model that already carries cached content returns at once, without the download or the
        // paragraph step.
        if (model != null && model.hasCachedContent) {
            timer.recordStep("parsed")
            timer.stop()
            return model
        }

        // Only a non-null, unpaid model is post-processed, and only when skipAfterLoad is false; a
        // null or paid model goes straight back.
        if (!skipAfterLoad && model != null && !model.isPaid) {
            val success =
                ApiRequests.isSuccessResponse(model)
            if (!success && handleErrorCode) {
                timer.recordStep("error")
                timer.stop()
                return model
            }
            // Downloads and processes the episode file; a failed download is thrown out of this
            // method to the caller.
            processAfterLoadedModel(model, timer)
        }

        timer.stop()
        return model
    }

    /**
     * Resumes the waiting coroutine once with whatever the request delivered.
     */
    class ContentCallback<T>(private val continuation: CancellableContinuation<T>) :
        ApiRequests.ResponseListener<T> {
        override fun onResponse(result: T, code: Int, params: Map<String, List<String>>?) {
            // A cancelled or already-resumed continuation is no longer active, so the result is
            // dropped instead of resuming twice, which would throw.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(result))
            }
        }
    }

    /**
     * Reruns the download and the paragraph split on a model already held; with no timer, no steps
     * are recorded.
     */
    override suspend fun update(episode: ContentDetail, extra: Any?) {
        processAfterLoadedModel(
            episode, null
        )
    }

    /**
     * The parse runs inside SafeExecutor under the label "FictionContentLoader.parse";
     * ContentParser defers the fastjson call until it is invoked there.
     */
    override fun findItem(data: String): ContentDetail? {
        return SafeExecutor.runSafelyForResult(
            "FictionContentLoader.parse",
            ContentParser(data)
        )
    }

    /**
     * Downloads first, so the paragraph split sees the processed data. timer is typed Any?, so
     * anything other than a StepTimer, including null, records no steps.
     */
    suspend fun processAfterLoadedModel(model: ContentDetail, timer: Any?) {
        downloadNovelFile(
            model, timer as? StepTimer
        )

        // Dirty models are not re-split, which leaves their existing richTextSpans in place.
        if (NovelFormat.TXT.getName() == model.contentType && !model.isPaid && !model.dirty) {
            parseTxtParagraphs(
                model
            )
        }
    }

    /**
     * Splits TXT content into the paragraphs that the reader lays out (richTextSpans): one span a
     * non-blank line, numbered from 1, with its asterisk emphasis turned into bold, italic and
     * bold-italic ranges; a picture line (ImageMarkup.IMAGE_PATTERN) whose key is among the
     * episode's images becomes a picture span with that image's url and size.
     */
    private fun parseTxtParagraphs(content: ContentDetail) {
        // Null data returns early and leaves richTextSpans untouched. Blank lines are dropped
        // before numbering, so "a\n\nb" gives spans numbered 1 and 2.
        val lines = content.data?.split('\n')?.filter { it.isNotBlank() } ?: return
        content.richTextSpans = lines.mapIndexed { i, line ->
            val parser = MarkdownEmphasisParser(line)
            TextStyleSpan().apply {
                orignData = line
                contentText = parser.text
                arrayBold = parser.boldRanges
                arrayItalics = parser.italicRanges
                arrayBoldItalics = parser.boldItalicRanges
                index = i + 1
                // The trimmed line must match the image pattern as a whole and then equal
                // "![](imageKey)" exactly. The first such image wins, and a line with no matching
                // image stays a text span with its emphasis ranges.
                val picture = line.trim().takeIf { ImageMarkup.IMAGE_PATTERN.matcher(it).matches() }
                if (picture != null) content.images?.find { picture == "![](${it.imageKey})" }?.let {
                    type = 1; contentText = ""; url = it.imageUrl; width = it.width; height = it.height
                }
            }
        }
    }
}
