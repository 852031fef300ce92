/*
 * Issues GET requests for creation-center data and publishes each reply through a LiveData field
 * that the caller observes. Every request gets the same two listeners. On success, a
 * SwitchingResponseListener is bound to the target LiveData with argument 2. On failure, a
 * RequestFailureCallback is given that LiveData, this view model and a tag string. Each load
 * method returns the same LiveData instance it fills, so repeated calls share one observable
 * rather than creating new ones.
 */
package app.audiorecord.creation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiRequest
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.callbacks3.BaseResponse
import app.conversation.SwitchingResponseListener
import app.model2.ApprovalResponse
import app.model2.BannerResponse
import app.model2.AudioContentListResponse
import app.model2.StatisticListResponse

class CreationCenterViewModel : ViewModel() {
    val statisticsItems = MutableLiveData<AudioContentListResponse>()
    val thisMonthTasks = MutableLiveData<ApprovalResponse>()
    val audioList = MutableLiveData<BannerResponse>()
    val totalStatistics = MutableLiveData<StatisticListResponse>()

    fun loadTotalStatistics(): LiveData<StatisticListResponse> {
        val liveData = totalStatistics
        val request = RequestBuilder.Options().execute("GET", "/api/v2/audio/creationCenter/dataCenter", StatisticListResponse::class.java)
        request.successListener = SwitchingResponseListener(liveData, 2) as RequestBuilder.ItemListener<StatisticListResponse>
        // The failure tag is a fixed string per request, which RequestFailureCallback receives
        // together with this view model.
        request.responseListener = RequestFailureCallback(liveData, this, "fetchTotalStatisticsData") as ApiRequests.ResponseListener<StatisticListResponse>
        return liveData
    }

    fun loadThisMonthTasks(): LiveData<ApprovalResponse> {
        val liveData = thisMonthTasks
        val request = RequestBuilder.Options().execute("GET", "/api/v2/audio/creationCenter/thisMonthTask", ApprovalResponse::class.java)
        request.successListener = SwitchingResponseListener(liveData, 2) as RequestBuilder.ItemListener<ApprovalResponse>
        // This request's tag is fetchWordsStatisticsData, so tags do not track method names and
        // must be matched by their exact text.
        request.responseListener = RequestFailureCallback(liveData, this, "fetchWordsStatisticsData") as ApiRequests.ResponseListener<ApprovalResponse>
        return liveData
    }

    /**
     * Generic form of the two loaders above. The template builds the request from args, and
     * failureSign becomes the failure tag. The caller supplies the LiveData, so any field of
     * matching type can be the target.
     */
    fun <T : BaseResponse> requestWithLiveData(template: ApiRequest<T>, liveData: MutableLiveData<T>, failureSign: String, vararg args: Any?): LiveData<T> {
        // The argument array is spread into separate elements
        val request = template.build(*args)
        request.successListener = SwitchingResponseListener(liveData, 2) as RequestBuilder.ItemListener<T>
        request.responseListener = RequestFailureCallback(liveData, this, failureSign) as ApiRequests.ResponseListener<T>
        return liveData
    }
}
