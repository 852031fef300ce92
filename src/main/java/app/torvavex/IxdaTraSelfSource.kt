/*
 * Pages through a remote short-play content list and turns each page into Episode objects for the
 * IxdaTraSupplier contract. fetchShortPlays sends a GET for the current page and suspends until
 * one of two listeners resumes it. It drops excluded ids and moves page forward only after a
 * non-empty page. page and endReached are plain fields set from those listeners, and requiresLogin
 * reads endReached.
 */
package app.torvavex

import android.content.Context
import app.diagnostics2.SafeResumeAction
import app.episode.model.Episode
import app.fiction.model.SearchResponse
import app.nav.Router
import app.net.request.RequestBuilder
import app.ixdatra.IxdaTraService
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.SafeExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import ixdatra.supplier.IxdaTraSupplier

class IxdaTraSelfSource(private val sortField: String) : IxdaTraSupplier {
    /**
     * Built on first access from a comma-separated config value, so "5,7" gives [5, 7]. A missing
     * or empty value falls back to the fixed list, and a non-numeric segment makes toInt throw.
     */
    private val excludedIds: Lazy<List<Int>> = lazy {
        val raw = ConfigUtil.getString(AppHelper.getApplication(), "short_play.self_exclude")
            ?.takeIf { value -> value.isNotEmpty() }
        if (raw != null) {
            raw.split(",")
                .map { segment -> segment.toInt() }
        } else {
            listOf(*arrayOf(1831125, 1836981, 1992902))
        }
    }
    private var endReached = false
    private var page = 0

    override fun name(): String = "Self"

    /**
     * The source is usable only when sorting by the "id" field.
     */
    override fun isAvailable(): Boolean = sortField == "id"

    /**
     * Reports endReached, which turns true after an empty page, a responseListener call, or the
     * last page.
     */
    override fun requiresLogin(): Boolean = endReached

    override fun errorHappened(): Boolean = false

    override suspend fun fetchShortPlays(): List<Episode> {
        val response = suspendCancellableCoroutine<List<Episode>?> { continuation ->
            val builder = RequestBuilder.Options()
            // page starts at 0 and is the page number sent with each request.
            builder.withParam("page", page)
            builder.withParam("type", 6)
            builder.withParam("feature", "short_play")
            val request = builder.execute("GET", "/api/content/list", SearchResponse::class.java)
            request.successListener = object : RequestBuilder.ItemListener<SearchResponse> {
                override fun onSuccess(result: SearchResponse) {
                    val items = result.data
                    // Null or empty data ends paging and resumes with null, which the caller sees
                    // as an empty list.
                    if (items != null && !items.isEmpty()) {
                        val filtered = items.filter { item ->
                            !excludedIds.value.contains(item.id)
                        }
                        val episodes = filtered.map { item ->
                            Episode(item.id.toString(), "Self").apply {
                                clickUrl = item.clickUrl
                                cover = item.imageUrl
                                title = item.title
                                episodeCount = item.openEpisodesCount
                                desc = item.description
                                end = item.isEnd
                            }
                        }
                        // Description of the loaded page, built but never emitted
                        val logMessage = { "page($page) list: $episodes" }
                        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume",
                            SafeResumeAction(continuation, episodes))
                        // For example, pageCount 3, page 2 and nextPage 2 give 2 <= 2 and 2 <= 2,
                        // which is true; page 1 gives 2 <= 1, which is false, so paging continues.
                        endReached = result.pageCount - 1 <= page && result.nextPage <= page
                        page++
                    } else {
                        endReached = true
                        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
                    }
                }
            }
            request.responseListener = object : ApiRequests.ResponseListener<SearchResponse> {
                // Any call here, whatever the status, marks the end and resumes with null.
                override fun onResponse(result: SearchResponse?, status: Int, headers: Map<String, List<String>>?) {
                    endReached = true
                    SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
                }
            }
        }
        // A failed or empty page gives the caller an empty list.
        return response ?: emptyList()
    }

    override suspend fun loadIxdaTraById(id: String): Episode? {
        // No lookup by id is done; this always returns null.
        return null
    }

    override fun openIxdaTra(context: Context, episode: Episode) {
        val url = episode.clickUrl
        // Episodes without a clickUrl are neither opened nor saved.
        if (url != null) {
            Router.openUrl(context, url)
            // The episode's play weight is set to 1 before it is saved through the current
            // service.
            episode.lastPlayEpisodeWeight = 1
            IxdaTraService.currentService.saveIxdaTra(episode)
        }
    }
}
