package app.ralnonix

import android.net.Uri
import app.content2.WebsiteJsResponse
import app.net.request.RequestBuilder
import db.content.ReaderProgressDao
import dorvilix.ContinuationErrorListener
import dorvilix.ContinuationSuccessListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.reader.h5.dao.RalnoNixDB

/**
 * Fetches the site script for the host of [uri], then opens the saved current episode,
 * or [currentUrl] without the reader's own query parameters.
 */
suspend fun RalnoNixViewModel.attachUri(uri: Uri, currentUrl: String) {
    coroutineScope<Unit> {
        // A uri without a host makes no request and leaves the response null.
        val response = uri.host?.let {
            suspendCancellableCoroutine<WebsiteJsResponse?> { continuation ->
                val builder = RequestBuilder.Options()
                builder.cacheTimeout = 100L
                builder.withParam("domain_name", it)
                val request = builder.execute(
                    "GET",
                    "/api/v2/client/file/event/parseWebsiteJs",
                    WebsiteJsResponse::class.java
                )
                // Each listener is given the continuation, so either outcome resumes the suspended
                // request.
                request.successListener = ContinuationSuccessListener(continuation)
                request.responseListener = ContinuationErrorListener(continuation)
            }
        }
        // A null response clears the detail value and nothing is opened.
        if (response == null) {
            mutableDetail.value = null
            return@coroutineScope
        }
        pendingBaseInfo = response
        val loaded = ReaderProgressDao.ChapterLoader.load(
            RalnoNixDB.instance.pageDao,
            retryCount,
        )
        // The saved episode marked current wins; otherwise currentUrl is opened without the
        // reader's own query parameters.
        val url = loaded?.episodes?.firstOrNull { episode -> episode.isCurrent == true }?.url
            ?: currentUrl.removeQueryParam("toon_id")
                .removeQueryParam("content_type")
                .removeQueryParam("toon_image_url")
                .removeQueryParam("toon_h5_reader")
                .removeQueryParam("toon_image_divider")
                .removeQueryParam("REFERRER_PAGE_SOURCE_DETAIL")
                .removeQueryParam("_by_chrome")
        // open runs on the main thread, and coroutineScope waits for it before attachUri returns.
        launch(Dispatchers.Main) {
            open(url)
        }
    }
}
