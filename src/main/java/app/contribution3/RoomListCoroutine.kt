/*
 * Fetches the writing-room list, finds the room whose id matches rootId, and publishes its top
 * users' image URLs to tagNamesLiveData. The callback request is wrapped as a suspend call.
 * Nothing is published when the response is unsuccessful, no room matches, or the room has no top
 * users.
 */
package app.contribution3

import api.writing.RankingPage
import app.util2.ApiRequests
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RoomListCoroutine(private val rootId: Long, private val viewModel: ContributionMetaViewModel) {
    suspend operator fun invoke() {
        val response = suspendCoroutine<RankingPage?> { cont ->
            ApiRequests.getJson("/api/v2/novel/writingRoom/rooms", null, object :
                ApiRequests.ResponseListener<RankingPage> {
                override fun onResponse(response: RankingPage?, dataSourceIndex: Int, extras: Map<String, List<String>>?) {
                    cont.resume(response as RankingPage?)
                }
            }, RankingPage::class.java)
        }
        if (ApiRequests.isSuccessResponse(response)) {
            response?.data?.let { data ->
                data.firstOrNull { it.id == rootId.toInt() }?.let { room ->
                    room.topUsers?.let { users ->
                        viewModel.tagNamesLiveData.value = users.map {
                            it.imageUrl
                        }
                    }
                }
            }
        }
    }
}
