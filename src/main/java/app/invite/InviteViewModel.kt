package app.invite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util2.ApiRequests
import app.net.request.RequestBuilder
import app.share2.InviteResponse

class InviteViewModel : ViewModel() {

    val inviteInfo = MutableLiveData<InviteResponse?>()
    val bindSuccess = MutableLiveData<Boolean>()

    private val infoUrl = "/api/invite/info"
    private val bindUrl = "/api/invite/bindInviteCode"

    fun loadInviteInfo() {
        RequestBuilder.Options()
            .get3(infoUrl, InviteResponse::class.java)
            .successListener = RequestBuilder.ItemListener { data ->
                // Only successful invite responses are posted.
                if (ApiRequests.isSuccessResponse(data)) inviteInfo.postValue(data)
            }
    }

}
