package discover

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.contribution3.MultiTaskHandler
import app.contribution3.ResponseHandler2
import app.fiction.model.NearbyUserResponse
import app.net.request.RequestBuilder
import app.util2.ApiRequests

class DiscoverUserCardViewModel : ViewModel() {
    private val userCardPath = "/api/v2/renvitec-api/user-preference/userCard"
    @JvmField val userCard = MutableLiveData<NearbyUserResponse>()
    val isLoading = MutableLiveData<Boolean>()

    /** The age picked in the social settings; null until one is picked. */
    var age: Int? = null

    /** Set after a social setting is picked (0: the age), once the picked value is stored. */
    val settingSelected = MutableLiveData<Int>()

    /**
     * Builds the card request for this user and binds both listeners to this view model.
     */
    fun loadUserCard(userId : Long){
        val builder = RequestBuilder.Options()
        builder.withParam("user_id", userId)
        val request = builder.get3(userCardPath, NearbyUserResponse::class.java)
        @Suppress("UNCHECKED_CAST")
        request.successListener = MultiTaskHandler(this,2) as RequestBuilder.ItemListener<NearbyUserResponse>
        @Suppress("UNCHECKED_CAST")
        request.responseListener = ResponseHandler2(this,4) as ApiRequests.ResponseListener<NearbyUserResponse>
    }

}
