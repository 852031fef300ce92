/*
 * Backs an invite screen with two LiveData results: loadInviteInfo fetches invite details and
 * acceptInviteCode binds an entered code, each posting from its request's success listener, so
 * observers are updated asynchronously.
 */
package app.invite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util2.ApiRequests
import app.net.request.RequestBuilder
import app.callbacks3.BaseResponse
import app.share2.InviteResponse

class InviteViewModel : ViewModel() {

    /**
     * Set only on a success response; a failed or rejected call leaves the earlier value, which
     * starts out unset.
     */
    val inviteInfo = MutableLiveData<InviteResponse?>()
    val bindSuccess = MutableLiveData<Boolean>()

    private val infoUrl = "/api/invite/info"
    private val bindUrl = "/api/invite/bindInviteCode"

    fun loadInviteInfo() {
        RequestBuilder.Options()
            .get3(infoUrl, InviteResponse::class.java)
            .successListener = RequestBuilder.ItemListener { data ->
                if (ApiRequests.isSuccessResponse(data)) inviteInfo.postValue(data)
            }
    }

    /** Binds the invite code the user entered; bindSuccess tells whether the server took it. */
    fun acceptInviteCode(code: String) {
        RequestBuilder.Options()
            .withParam("invite_code", code)
            .post(bindUrl, BaseResponse::class.java)
            .successListener = RequestBuilder.ItemListener { data ->
                bindSuccess.postValue(ApiRequests.isSuccessResponse(data))
            }
    }

}
