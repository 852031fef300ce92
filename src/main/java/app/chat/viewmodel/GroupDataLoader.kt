/*
 * Loads a conversation's info and its participant list with two concurrent requests and posts the
 * results to the view model's LiveData. Both requests start as async children of the caller's
 * scope. Each one suspends until the callback object holding its continuation resumes it. If the
 * info is missing, only the loading flag is posted. Otherwise the info, the page index and a
 * wrapper around the members are published, and the current user is moved to the front when
 * specialType is 1.
 */
package app.chat.viewmodel

import app.core2.UserManager
import app.util2.ApiRequests
import im.recover.ResumeCallback
import im.recover.ContinuationResponseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import app.chat.model.GroupInfoResponse
import app.chat.model.ParticipantsResponse

class GroupDataLoader(private val viewModel: MessageGroupParticipantsViewModel,
                      private val conversationId: String) {

    suspend fun getData(scope: CoroutineScope) {
        val data = scope.async {
            // makes sure the repository has been created
            viewModel.repository.value
            val params = mapOf("id" to conversationId)
            suspendCancellableCoroutine<GroupInfoResponse> { continuation ->
                ApiRequests.request("GET", "/api/feeds/getConversationInfo", params, null,
                    ResumeCallback(continuation), GroupInfoResponse::class.java)
            }
        }
        val members = scope.async {
            // makes sure the repository has been created
            viewModel.repository.value
            val params = mapOf("conversation_id" to conversationId)
            suspendCancellableCoroutine<ParticipantsResponse> { continuation ->
                ApiRequests.request("GET", "/api/feeds/getParticipants", params, null,
                    ContinuationResponseListener(continuation), ParticipantsResponse::class.java)
            }
        }
        // Both requests are already in flight at this point, so awaiting them in sequence costs
        // only as long as the slower one.
        val dataResult = data.await()
        val membersResult = members.await()

        // Without info data, the members result is ignored entirely and only mutableLoading is set
        // to true.
        if (dataResult?.data == null) {
            viewModel.mutableLoading.postValue(true)
        } else {
            viewModel.participantsLiveData.postValue(dataResult)
            viewModel.pageIndex = dataResult.data!!.inviteDisable
            // A null or empty member list returns after the info has been posted, so
            // wrapperLiveData keeps its previous value.
            if (membersResult?.data == null || membersResult.data.isNullOrEmpty()) {
                return
            }
            // The current user's entry is found by matching its id against UserManager.getUserId()
            // as an Int and is moved to index 0, so [A, me, B] becomes [me, A, B].
            if (dataResult.data!!.specialType == 1) {
                membersResult.data?.firstOrNull { it.id == UserManager.getUserId().toInt() }
                    ?.let {
                        membersResult.data?.remove(it)
                        membersResult.data?.add(0, it)
                    }
            }
            viewModel.wrapperLiveData.postValue(
                MessageGroupParticipantsViewModel.MessageGroupParticipantsWrapper(
                    membersResult,
                    dataResult.data?.inviteDisable ?: 0))
        }
    }
}
