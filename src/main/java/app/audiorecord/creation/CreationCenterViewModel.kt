package app.audiorecord.creation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiRequest
import app.callbacks3.BaseResponse
import app.conversation.SwitchingResponseListener
import app.model2.ApprovalResponse
import app.model2.BannerResponse
import app.model2.AudioContentListResponse
import app.model2.StatisticListResponse
import app.request.RequestTemplate

/**
 * Each load posts into the ViewModel's own LiveData field, so every caller of the same loader
 * observes one shared instance.
 */
class CreationCenterViewModel : ViewModel() {
    val statisticsItems = MutableLiveData<AudioContentListResponse>()
    val thisMonthTasks = MutableLiveData<ApprovalResponse>()
    val audioList = MutableLiveData<BannerResponse>()
    val totalStatistics = MutableLiveData<StatisticListResponse>()

    fun loadTotalStatistics(): LiveData<StatisticListResponse> {
        val liveData = totalStatistics
        val request = ApiRequest.Builder().create("GET", "/api/v2/audio/creationCenter/dataCenter", StatisticListResponse::class.java)
        request.successListener = SwitchingResponseListener(liveData, 2)
        // The string is a tag identifying the call to the failure handler; each loader passes its
        // own.
        request.failureListener = RequestFailureCallback(liveData, this, "fetchTotalStatisticsData")
        return liveData
    }

    fun loadThisMonthTasks(): LiveData<ApprovalResponse> {
        val liveData = thisMonthTasks
        val request = ApiRequest.Builder().create("GET", "/api/v2/audio/creationCenter/thisMonthTask", ApprovalResponse::class.java)
        request.successListener = SwitchingResponseListener(liveData, 2)
        request.failureListener = RequestFailureCallback(liveData, this, "fetchWordsStatisticsData")
        return liveData
    }

    /**
     * The caller owns the LiveData; the same instance comes back so the result can be observed
     * directly. Extra arguments are forwarded to the template.
     */
    fun <T : BaseResponse> requestWithLiveData(template: RequestTemplate<T>, liveData: MutableLiveData<T>, failureSign: String, vararg args: Any?): LiveData<T> {
        // The argument array is handed over as a single element
        val request = template.newRequest(args)
        request.successListener = SwitchingResponseListener(liveData, 2)
        request.failureListener = RequestFailureCallback(liveData, this, failureSign)
        return liveData
    }
}
