/*
 * Caches topic comment lists under keys built from content, episode and topic IDs, and keeps
 * callers for the same key from sending duplicate requests. loadTopicComments answers from
 * getCachedComments when it can. Otherwise it stores the listener in pendingCallbacks and starts
 * one request whose handler, SuggestResponseHandler, receives this cache; later callers for that
 * key are appended to the waiting list. getCachedComments returns an empty result for keys in
 * emptyKeys or content IDs in localContentIds. Every result it returns passes through
 * applyClickUrl. None of these collections is locked.
 */
package app.comment.cache

import app.comment3.CommentListResult
import app.nav.Router
import app.util2.ApiRequests
import java.lang.ref.WeakReference

class TopicCommentCache {
    @JvmField val responseCache = LinkedHashMap<String, CommentListResult>()
    @JvmField val localContentIds = ArrayList<Int>()
    val trackedContentIds = ArrayList<Int>()
    @JvmField val emptyKeys = ArrayList<String>()

    val pendingCallbacks = LinkedHashMap<String, MutableList<ApiRequests.ResponseListener<CommentListResult>>>()

    var baseClickUrl: String? = null

    /**
     * Example: content 5, episode 12, topic 0 gives "5_12_0".
     */
    fun buildKey(contentId: Int, episodeId: Int, topicId: Int) = "${contentId}_${episodeId}_${topicId}"

    /**
     * Mutates the given object, so cached entries are changed in place and always marked
     * "success". Only content IDs in trackedContentIds get admin URLs, and adminClickUrl also
     * needs a base URL and positive IDs. Untracked results keep whatever URLs they already had.
     */
    fun applyClickUrl(result: CommentListResult, contentId: Int, episodeId: Int) {
        result.status = "success"
        if (trackedContentIds.contains(contentId)) {
            result.baseAdminClickUrl = baseClickUrl
            if (baseClickUrl != null && episodeId > 0 && contentId > 0) {
                result.adminClickUrl = Router.appendQueryParam(
                    Router.appendQueryParam(baseClickUrl!!, "contentId", contentId.toString()),
                    "episodeId", episodeId.toString())
            }
        }
    }

    fun loadTopicComments(getAll: Boolean, contentId: Int, startEpisodeId: Int, topicId: Int, listener: ApiRequests.ResponseListener<CommentListResult>) {
        // With getAll false, a non-positive episode gets an immediate null response with code 0
        // and no request.
        if (startEpisodeId <= 0 && !getAll) {
            listener.onResponse(null, 0, null)
            return
        }

        val cached = getCachedComments(contentId, startEpisodeId, topicId)
        if (cached != null) {
            listener.onResponse(cached, 200, null)
            return
        }

        val key = buildKey(contentId, startEpisodeId, topicId)
        // A request for this key is already in flight, so the listener waits for it instead of
        // starting another.
        if (pendingCallbacks.containsKey(key)) {
            pendingCallbacks[key]?.add(listener)
            return
        }

        val params = HashMap<String, String>()
        params["content_id"] = contentId.toString()
        // A single-episode request sends episode_id and topic_id if positive; getAll sends only
        // start_episode_id, though topicId still shapes the key.
        if (!getAll) {
            params["episode_id"] = startEpisodeId.toString()
            if (topicId > 0) {
                params["topic_id"] = topicId.toString()
            }
        } else {
            params["start_episode_id"] = startEpisodeId.toString()
        }

        // The waiting list must exist before the request starts so that later callers find the
        // key.
        pendingCallbacks[key] = mutableListOf(listener)
        ApiRequests.getJson("/api/comments/topic", params, SuggestResponseHandler(this, contentId, startEpisodeId, topicId), CommentListResult::class.java)
    }

    fun getCachedComments(contentId: Int, startEpisodeId: Int, topicId: Int): CommentListResult? {
        val key = buildKey(contentId, startEpisodeId, topicId)
        // Keys known to be empty get a fresh empty result before the response cache is consulted.
        if (emptyKeys.contains(key)) {
            return CommentListResult().apply {
                data = ArrayList()
                applyClickUrl(this, contentId, startEpisodeId)
            }
        }

        val result = responseCache[key]
        if (result != null) {
            applyClickUrl(result, contentId, startEpisodeId)
            responseCache.size
            // Scans for the requested topic; the match itself is not used.
            if (topicId > 0 && result.data != null && result.data.isNotEmpty()) {
                for (node in result.data) {
                    if (node.id == topicId) break
                }
            }
            return result
        }

        // This fallback covers every episode and topic of a listed content ID.
        if (localContentIds.contains(contentId)) {
            return CommentListResult().apply {
                data = ArrayList()
                applyClickUrl(this, contentId, startEpisodeId)
            }
        }

        return null
    }

    companion object {
        var instance: WeakReference<TopicCommentCache>? = null
    }
}
