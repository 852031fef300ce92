/*
 * Sends a dialogue episode to the server. A new episode is posted as form fields to the
 * createEpisode endpoint. An existing one is passed to ContributionDialogues.updateEpisodeContent.
 * Both paths wrap the caller's callback, and isDraft goes with the request either way.
 */
package app.contribution4

import app.comic.model.ChatMessageList
import app.comic.model.ContentStatResponse
import app.comic.model.EpisodeResponse
import com.alibaba.fastjson.JSON
import app.util2.ApiRequests
import contribution.ContributionDialogues
import java.util.ArrayList
import java.util.HashMap

object EpisodeCreator {
    @JvmStatic
    fun createEpisode(
        episode: EpisodeResponse.EpisodeData,
        isNew: Boolean,
        isDraft: Boolean,
        callback: (ContentStatResponse) -> Unit
    ) {
        if (isNew) {
            val listener = ResponseCallback(callback, 0)
            val params = HashMap<String, String>(5).apply {
                put("content_id", episode.contentId.toString())
                put("title", episode.title)
                // episodeContent must be a ChatMessageList, or the cast throws. The messages are
                // copied into a new list, so filterMessages gets the copy and not the episode's
                // own list.
                val messages = ArrayList((episode.episodeContent as ChatMessageList).messages)
                ContributionDialogues.filterMessages(messages, "createDialogEpisode")
                put("content_data", JSON.toJSONString(messages))
                put("is_mature", if (episode.isMature) "1" else "0")
                put("open_at", episode.openAt.toString())
                // Author words and advertised content ids are sent only when they are non-null.
                // Every flag is sent as "1" or "0".
                episode.authorsWords?.let { put("author_words", it) }
                episode.advertiseContentIds?.let { put("advertise_content_ids", it) }
                put("is_draft", if (isDraft) "1" else "0")
            }
            @Suppress("UNCHECKED_CAST")
            ApiRequests.postWithParams("/api/contributionDialogues/createEpisode", null, params, listener as ApiRequests.ResponseListener<ContentStatResponse>, ContentStatResponse::class.java)
        } else {
            @Suppress("UNCHECKED_CAST")
            ContributionDialogues.updateEpisodeContent(episode, isDraft, SuggestionCallback(callback, 0) as ApiRequests.ResponseListener<ContentStatResponse>)
        }
    }
}
