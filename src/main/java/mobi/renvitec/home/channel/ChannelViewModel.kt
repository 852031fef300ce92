/*
 * Loads genre categories off the main thread and publishes them through LiveData. fetchChannelData
 * starts the work, and fetchGenreCategories turns the callback-based request into a suspend call.
 * The result is then filtered and set on the main dispatcher.
 */
package mobi.renvitec.home.channel

import androidx.lifecycle.MutableLiveData
import app.core.AppUtils
import app.coroutine.BaseViewModel
import app.diagnostics2.launchSafely
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelViewModel : BaseViewModel() {
    val channels2 = MutableLiveData<GenreCategoryResponse>()

    /**
     * 获取频道数据
     */

    fun fetchChannelData() {
        AppUtils.getViewModelScope(this).launchSafely(Dispatchers.IO) {
            try {
                val data = fetchGenreCategories()
                withContext(Dispatchers.Main) {
                    // An empty or missing response publishes nothing to channels2 and only sets
                    // the inherited refresh flag.
                    if (data.data.isNullOrEmpty()) {
                        mutableRefresh.value = true
                    } else {
                        // Drop categories that have no items
                        data.data =
                            data.data?.filter { it?.items?.isNotEmpty() == true }
                        channels2.value = data
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that the scope can stop the coroutine instead of
                // showing the error dialog.
                if (e is CancellationException) throw e
                // Uses postValue because this handler can run on the IO thread.
                mutableDialogVisible.postValue(true)
            }
        }
    }

    private suspend fun fetchGenreCategories(): GenreCategoryResponse {
        return suspendCoroutine { cont ->
            ApiRequests.getJson(
                "/api/channel/genreCategories",
                null,
                ResponseCallback2(cont),
                GenreCategoryResponse::class.java
            )
        }
    }

}
