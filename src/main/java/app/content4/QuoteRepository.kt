/*
 * Serves quotes from the shared QuoteLookup cache and fetches from the server when the cache has
 * no match or forceUpdate is set. Each call begins on the main thread. The request runs in a
 * coroutine posted through WorkerHelper and suspends until the success listener or the response
 * listener resumes it. The result then goes into the cache and to cb, back on the main thread. A
 * fetched response replaces the whole cached response rather than merging with it.
 */
package app.content4

import app.net.request.RequestBuilder
import handler.WorkerHelper
import kotlin.coroutines.suspendCoroutine

/**
 * The contribution quotes, fetched by type and kept in one shared cache.
 */
object QuoteRepository {
    @JvmStatic
    @JvmOverloads
    fun load(type: Int = -1, subType: Int? = null, forceUpdate: Boolean = false, cb: ((BannerListResponse.BannerItem?) -> Unit)? = null) {
        WorkerHelper.runOnMainThread {
            val bannerItem: BannerListResponse.BannerItem? = cache.findQuote(type, subType)

            if (!forceUpdate && bannerItem != null) {
                cb?.invoke(bannerItem)
            } else {
                WorkerHelper.postSuspend {
                    val response = suspendCoroutine<BannerListResponse?> { continuation ->
                        RequestBuilder.Options()
                            .apply {
                                if (type >= 0) {
                                    withParam("type", type)
                                }
                                // A null subType becomes -1, so a null or negative subType sends
                                // no sub_type parameter, just as a negative type sends no type.
                                val validSubType = subType ?: -1
                                if (validSubType >= 0) {
                                    withParam("sub_type", validSubType)
                                }
                            }.execute("GET", "/api/contribution/quotes", BannerListResponse::class.java)
                            .apply {
                                successListener = SafeResumeCallback(continuation)
                                responseListener = ResponseContinuation(continuation)
                            }
                    }

                    WorkerHelper.runOnMainThread {
                        // A null response keeps the old cache, and cb still gets whatever match
                        // the cache then gives, which can be null.
                        if (response != null) {
                            cache.quoteList = response
                        }
                        cb?.invoke(cache.findQuote(type, subType))
                    }
                }
            }
        }
    }

    @JvmField
    var cache = QuoteLookup()
}
