/*
 * Backs the automatic-message setting. Construction fetches the current open flag and message into
 * LiveData, and saveAutoMessage posts a new message to createAutoMessagePath. Both callbacks write
 * LiveData with value, which LiveData only allows on the main thread.
 */
package app.contribution3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.writing.OpenStatusResponse
import app.callbacks3.BaseResponse
import app.util2.ApiRequests

class AutoMessageViewModel(app: Application) : AndroidViewModel(app) {
    val openLiveData = MutableLiveData<Boolean>()
    val messageLiveData = MutableLiveData<String>()
    val saveResultLiveData = MutableLiveData<Boolean>()

    val createAutoMessagePath = "/api/feeds/createAutoMessage"

    /**
     * Runs once per ViewModel instance, so observers get the current state without an explicit
     * load call; null data sets both LiveData to null.
     */
    init {
        ApiRequests.getTyped(
            "/api/feeds/autoMessageInfo",
            null,
            OpenStatusResponse::class.java,
            AutoMessageInfoCallback { result ->
                openLiveData.value = result.data?.isOpen
                messageLiveData.value = result.data?.message
            }
        )
    }

    private class SaveAutoMessageCallback(
        private val shouldSave: Boolean,
        private val viewModel: AutoMessageViewModel
    ) : ApiRequests.ResponseHandler<BaseResponse>() {
        override fun onSuccess(result: BaseResponse?, code: Int, headers: Map<String, List<String>>?) {
            // Only a call made with shouldSave reports success, and this class never sets
            // saveResultLiveData to false.
            if (shouldSave) {
                viewModel.saveResultLiveData.value = true
            }
        }

        /**
         * An empty body is ignored, so saveResultLiveData keeps its previous value.
         */
        override fun onEmpty(code: Int, headers: Map<String, List<String>>?) {}
    }

    fun saveAutoMessage(message: String?, shouldSave: Boolean) {
        val params = LinkedHashMap<String, String?>()
        // is_open is always sent as "1", so saving also switches the message on. A null message is
        // passed through as a null parameter value.
        params["is_open"] = "1"
        params["message"] = message
        ApiRequests.postWithParams(
            createAutoMessagePath,
            null,
            params,
            SaveAutoMessageCallback(shouldSave, this),
            BaseResponse::class.java
        )
    }
}
