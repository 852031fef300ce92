package app.reader

import app.callbacks3.BaseResponse
import app.fiction.model.BaseEpisode
import app.fiction.model.CollectionListResponse.CollectionItem
import app.net.request.RequestBuilder
import app.social2.LikeRequests
import app.social2.LikeRequests.LikeResponse
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.ApiRequests.ResponseListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Suspend body of likeEpisode
internal class LikeEpisodeSuspendLambda(
    val emoji: CollectionItem,
    val model: BaseEpisode,
    val viewModel: BaseReadViewModel<BaseEpisode>
) {
    suspend fun invoke() {
        // Tapping the emoji already chosen undoes the like instead of sending a new one.
        if (emoji.id == model.likeEmojiId) {
            viewModel.likeEpisode(model, false)
            return
        }

        // Suspends until one of the two listeners resumes it; either path gives a response, which
        // may be null.
        val result = suspendCoroutine<LikeResponse?> { cont ->
            val req = LikeRequests.buildLikeRequest(
                true,
                model.contentId,
                model.episodeId,
                emoji.id,
                viewModel.source
            )
            req.successListener = LikeEpisodeSuccessListener(cont)
            req.responseListener = LikeEpisodeFailListener(cont)
        }

        if (ApiRequests.isSuccessResponse(result)) {
            // likeCount rises only on the first like; switching emoji keeps it, so 5 stays 5.
            val emojiCount = if (!model.isLiked) model.likeCount + 1 else model.likeCount
            model.likeCount = emojiCount
            model.isLiked = true
            // Kept before it is overwritten, so the event can carry the emoji being replaced.
            val previousEmojiId = model.likeEmojiId
            model.likeEmojiId = emoji.id
            // Counts this like on top of the emoji's stored count, so 3 becomes 4.
            model.likeEmojiCount = emoji.likeCount + 1
            viewModel.likeEvents.emit(
                LoadOptions(
                    true,
                    model.episodeId,
                    result!!.toast,
                    false,
                    previousEmojiId,
                    emoji
                )
            )
        } else {
            ToastCompat.showShort(ApiRequests.getErrorMessage(result))
        }
    }

    class LikeEpisodeSuccessListener(
        private val cont: Continuation<LikeResponse?>
    ) : RequestBuilder.ItemListener<BaseResponse> {
        override fun onSuccess(dataModel: BaseResponse) {
            cont.resume(dataModel as LikeResponse)
        }
    }

    class LikeEpisodeFailListener(
        private val cont: Continuation<LikeResponse?>
    ) : ResponseListener<LikeResponse> {
        override fun onResponse(obj: LikeResponse?, code: Int, map: Map<String, List<String>>?) {
            cont.resume(obj)
        }
    }
}
