/*
 * Keeps state for a group participant screen: mutable LiveData, each with a read-only LiveData
 * view of the same object, a lazily handed-out ChatUtils, and a page index starting at 0.
 */
package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.model.GroupInfoResponse
import app.chat.model.ParticipantsResponse
import app.coroutine.BaseViewModel
import im.recover.ChatUtils

class MessageGroupParticipantsViewModel : BaseViewModel() {

    val participantsLiveData = MutableLiveData<GroupInfoResponse>()
    /**
     * Being a var, reassigning it detaches it from participantsLiveData.
     */
    var participants: LiveData<GroupInfoResponse> = participantsLiveData

    val wrapperLiveData = MutableLiveData<MessageGroupParticipantsWrapper>()
    var wrapper: LiveData<MessageGroupParticipantsWrapper> = wrapperLiveData

    /**
     * ChatUtils, a single object, is handed out on the first read of repository.value.
     */
    val repository: Lazy<ChatUtils> = lazy { ChatUtils }
    var pageIndex = 0

    /**
     * Pairs a participants response, possibly null, with an Int inviteDisabled value.
     */
    data class MessageGroupParticipantsWrapper(
        var data: ParticipantsResponse?,
        var inviteDisabled: Int
    )
}
