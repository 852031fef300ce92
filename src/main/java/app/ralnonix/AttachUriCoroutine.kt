/*
 * Adds a suspending attachUri to RalnoNixViewModel. It waits on a GET for the uri host's site
 * script, keeps the response in pendingBaseInfo, chooses a url and opens it on the main thread. A
 * missing host or an empty response clears mutableDetail instead. removeQueryParam rebuilds urls
 * without a given parameter.
 */
package app.ralnonix

import android.net.Uri
import app.content2.WebsiteJsResponse
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import mobi.renvitec.reader.h5.dao.RalnoNixDB

/**
 * Fetches the site script for the host of [uri], then opens the saved current episode,
 * or [currentUrl] without the reader's own query parameters.
 */
suspend fun RalnoNixViewModel.attachUri(uri: Uri, currentUrl: String) {
    coroutineScope<Unit> {
        val response = uri.host?.let {
            // Either listener may resume the wait. The isActive check makes the first callback
            // win, and skips resuming after cancellation.
            suspendCancellableCoroutine<WebsiteJsResponse?> { continuation ->
                val builder = RequestBuilder.Options()
                builder.cacheTimeout = 100L
                builder.withParam("domain_name", it)
                val request = builder.execute(
                    "GET",
                    "/api/v2/client/file/event/parseWebsiteJs",
                    WebsiteJsResponse::class.java
                )
                request.successListener = RequestBuilder.ItemListener<WebsiteJsResponse> { data ->
                    if (continuation.isActive) continuation.resume(data)
                }
                request.responseListener = ApiRequests.ResponseListener<WebsiteJsResponse> { data, _, _ ->
                    if (continuation.isActive) continuation.resume(data)
                }
            }
        }
        // Null when the uri has no host or the request delivered no data.
        if (response == null) {
            mutableDetail.value = null
            return@coroutineScope
        }
        pendingBaseInfo = response
        // retryCount holds the content id (set by RalnoNixActivity).
        val loaded = RalnoNixDB.getInstance()?.getPageDao()?.getProgress(retryCount)
        // Prefers the saved episode marked current. With no saved progress or no current episode,
        // it falls back to currentUrl stripped of the reader's parameters.
        val url = loaded?.getEpisodes()?.firstOrNull { episode -> episode.isCurrent }?.url
            ?: currentUrl.removeQueryParam("toon_id")
                .removeQueryParam("content_type")
                .removeQueryParam("toon_image_url")
                .removeQueryParam("toon_h5_reader")
                .removeQueryParam("toon_image_divider")
                .removeQueryParam("REFERRER_PAGE_SOURCE_DETAIL")
                .removeQueryParam("_by_chrome")
        // Because this runs inside coroutineScope, attachUri returns only after open has run.
        launch(Dispatchers.Main) {
            open(url)
        }
    }
}

/** Drops every [key] parameter from this url; the other parameters keep their values. */
private fun String.removeQueryParam(key: String): String {
    val uri = Uri.parse(this)
    // When the key is absent, the same string is returned without reparsing.
    if (uri.getQueryParameter(key) == null) return this
    val builder = uri.buildUpon().clearQuery()
    // Example: "p?x=1&k=2&x=3" with key "k" gives "p?x=1&x=3"; repeated names keep all their
    // values in order.
    for (name in uri.queryParameterNames) {
        if (name == key) continue
        uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
    }
    return builder.build().toString()
}
