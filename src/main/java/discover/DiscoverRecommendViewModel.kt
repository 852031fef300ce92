/*
 * Loads the author broadcast banner list with a GET request and publishes it in broadcastListLive.
 * Factory builds view models through their no-argument constructor.
 */
package discover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.banner3.BannerItem
import app.banner3.BannerResponse
import app.contribution3.ToastResultHandler
import app.coroutine.BaseViewModel
import app.util2.ApiRequests
import repository.DiscoverRepository

class DiscoverRecommendViewModel : BaseViewModel() {
    private val repository : Lazy<DiscoverRepository> = lazy { DiscoverRepository() }

    private val _broadcastList = MutableLiveData<List<BannerItem>>()
    val broadcastListLive: LiveData<List<BannerItem>> = _broadcastList

    fun loadAuthorBroadcast(){
        // creates the repository on first use
        repository.value
        // The handler's lambda acts only on a non-null response that passes isSuccessResponse;
        // anything else leaves broadcastListLive unchanged.
        @Suppress("UNCHECKED_CAST")
        ApiRequests.request("GET", "/api/v2/novel/author/broadcast", null, null, ToastResultHandler({ it:BannerResponse? ->
            it?.takeIf { response-> ApiRequests.isSuccessResponse(response) }?.let { response->
                response.data?.map {
                    // apply changes each item in place, so the mapped list is discarded and
                    // response.data itself carries the response-level iconUrl.
                    it.apply {
                        it.iconUrl = response.iconUrl
                    }
                }

                // Publishes the same list whose items were just given the icon.
                _broadcastList.value = response.data
            }
        }, 3) as ApiRequests.ResponseListener<BannerResponse>, BannerResponse::class.java)
    }

    class Factory : ViewModelProvider.Factory {
        override fun <DiscoverRecommendVM : ViewModel> create(modelClass: Class<DiscoverRecommendVM>): DiscoverRecommendVM {
            // Uses reflection on the public no-argument constructor; a class without one makes
            // getConstructor throw NoSuchMethodException.
            return modelClass.getConstructor().newInstance()
        }
    }

}
