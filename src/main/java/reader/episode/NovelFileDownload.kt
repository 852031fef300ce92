/*
 * Downloads an episode's content file from the source that its content-type strategy gives and
 * waits for it inside a coroutine. It then passes the text to the same strategy, together with the
 * ContentDetail. A download that fails or yields no text is thrown to the caller. An error while
 * processing is only reported as an event, so the caller carries on.
 */
package reader.episode

import app.comic.model.ContentDetail
import app.content.parse.ContentStrategies
import app.timing.StepTimer
import app.util2.ApiRequests
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter
import webview.NovelFileLoader
import java.io.IOException

suspend fun downloadNovelFile(content: ContentDetail, timer: StepTimer?) {
    val strategy = ContentStrategies.forTypeWithFlag(
        content.contentType,
        !content.html
    )
    val source = strategy.getSource(content)

    val fileLoader = NovelFileLoader(
        ApiRequests.httpClient,
        content.contentId.toLong(), content.episodeId.toLong()
    )
    fileLoader.expectedFileSize = content.fileSize.toLong()

    // Resumes with the UTF-8 text only when bytes arrive and decode to a non-empty string. Null or
    // empty data fails with an IOException, and onFailure forwards its throwable; either way,
    // process is never reached.
    val contentString = suspendCancellableCoroutine<String> { continuation ->
        val localCallback: NovelFileLoader.Callback = object : NovelFileLoader.Callback {
            override fun onSuccess(data: ByteArray?) {
                // Inactive means cancelled or already resumed; returning avoids a second resume.
                if (!continuation.isActive) return

                if (data != null) {
                    val json = String(data, Charsets.UTF_8)
                    if (json.isNotEmpty()) {
                        continuation.resumeWith(Result.success(json))
                        return
                    }
                }
                continuation.resumeWith(
                    Result.failure(
                        IOException("can't download the novel file")
                    )
                )
            }

            override fun onFailure(throwable: Throwable) {
                if (!continuation.isActive) return
                continuation.resumeWith(Result.failure(throwable))
            }
        }
        // Caching is switched on before load starts the request.
        fileLoader.cacheEnabled = true
        fileLoader.load(source, localCallback)
    }

    timer?.recordStep("downloadFile")

    try {
        strategy.process(content, contentString)
    } catch (throwable: Throwable) {
        val builder = EventReporter.Event("ProcessDownloadedContent")
        builder.put("content_id", content.contentId)
        builder.put("episode_id", content.episodeId)
        builder.put("error_message", throwable.message)
        builder.immediate = true
        builder.send()
    }
    timer?.recordStep("processDownloadedContent")
}
