/*
 * Fetches interested users with one GET request and hands a successful result to
 * SwitchingResponseListener, built with this view model and the value 1.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.model.ListResponse
import app.conversation.SwitchingResponseListener
import app.net.request.RequestBuilder

class InterestedUsersViewModel : ViewModel() {

    val interestedUsersUrl = "/api/v2/passport/extra/interestedUsers"

    @JvmField val interestedUsers = MutableLiveData<ListResponse>()

    fun loadInterestedUsers() {
        RequestBuilder.Options().get3(interestedUsersUrl, ListResponse::class.java).successListener = SwitchingResponseListener(this, 1) as RequestBuilder.ItemListener<ListResponse>
    }
}
