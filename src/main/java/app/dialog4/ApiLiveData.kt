/*
 * Exposes the result of a GET request for path as LiveData, with its progress tracked separately
 * as an ApiStatus. load builds the request options from the headers and cache flags, then points
 * both request listeners at callback. callback posts a ResultWrapper on the main thread and marks
 * the status Success or Failed, depending on whether the wrapper holds a value.
 */
package app.dialog4

import androidx.lifecycle.MutableLiveData
import app.callbacks3.BaseResponse
import app.diagnostics2.ResultWrapper
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApiLiveData<T : BaseResponse>(
    private val scope: CoroutineScope,
    private val path: String,
    private val classT: Class<T>,
    private val headers: Map<String, String>?,
    private val useCache: Boolean,
    private val autoRefresh: Boolean,
    ignoreLogin: Boolean,
) : MutableLiveData<ResultWrapper<T>>() {
    /**
     * Set to Loading synchronously in load, so a second call made before the main-thread update
     * runs is still rejected. Later values arrive through updateStatus.
     */
    private var status: ApiStatus = ApiStatus.Idle
    /**
     * Stays null until getStatusLiveData is first called, so status changes before then reach only
     * the field.
     */
    private var statusData: MutableLiveData<ApiStatus>? = null
    @JvmField val callback: ApiRequests.ResponseListener<T> = object : ApiRequests.ResponseListener<T> {
        override fun onResponse(result: T?, statusCode: Int, headers: Map<String, List<String>>?) {
            scope.launch(Dispatchers.Main) {
                val item = ResultWrapper(result, statusCode)
                this@ApiLiveData.value = item
                updateStatus(if (item.hasValue()) ApiStatus.Success else ApiStatus.Failed)
            }
        }
    }


    companion object {
        const val INITIAL_VALUE = 0
    }

    fun load(force: Boolean = false, noCache: Boolean = false) {
        // After a successful load, load() returns here, while load(force = true) fetches again.
        // noCache alone does not get past this check.
        if (!force && value?.hasValue() == true) return
        if (status == ApiStatus.Loading) return
        status = ApiStatus.Loading
        updateStatus(ApiStatus.Loading)

        val reqOpts = RequestBuilder.Options()

        // Each header is added to the options through withParam.
        headers?.forEach { reqOpts.withParam(it.key, it.value) }

        // With caching on and not bypassed, the cache timeout is set to 0. Without autoRefresh,
        // skipCacheWrite is set.
        if (useCache && !noCache) {
            reqOpts.cacheTimeout = 0L
        }
        if (!autoRefresh) {
            reqOpts.skipCacheWrite = true
        }
        // Both listeners route to the same callback. The success path carries no status code; the
        // wrapper does not keep one anyway.
        val request = reqOpts.get3(path, classT)
        request.successListener = RequestBuilder.ItemListener { result -> callback.onResponse(result, 0, null) }
        request.responseListener = callback
    }

    fun getStatusLiveData(): MutableLiveData<ApiStatus> {
        // Created on the first call and seeded with the current status.
        return statusData ?: MutableLiveData<ApiStatus>().also {
            it.value = status
            statusData = it
        }
    }

    fun updateStatus(newStatus: ApiStatus) {
        // Runs asynchronously on the main thread, so both the field and the LiveData change only
        // after this coroutine runs.
        scope.launch(Dispatchers.Main) {
            status = newStatus
            statusData?.value = newStatus
        }
    }
}
