/*
 * Loads and updates one privacy setting through two passport endpoints and publishes its status
 * through privacyConfigLiveData. fetchPrivacyConfigs stores the type of the first returned config,
 * and updatePrivacyStatus sends that type with the new status.
 */
package app.settings2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks3.BaseResponse
import app.fiction.model.TaskListResponse
import app.net.request.RequestBuilder

class PrivacyConfigViewModel : ViewModel() {

    @JvmField val privacyConfigLiveData = MutableLiveData<Int>()

    /**
     * Stays 1 until a fetch returns a config. An empty or null list leaves both type and the
     * LiveData unchanged.
     */
    var type: Int = 1
    private val listUrl = "/api/v2/passport/privacy-config/list"
    private val updateUrl = "/api/v2/passport/privacy-config/update"

    fun fetchPrivacyConfigs() {
        val request = RequestBuilder.Options().get3(
            listUrl, TaskListResponse::class.java
        )
        request.successListener = RequestBuilder.ItemListener<TaskListResponse> { result ->
            result.data?.firstOrNull()?.let { config ->
                type = config.type
                privacyConfigLiveData?.setValue(config.status)
            }
        }
        request.responseListener = ErrorToastHandler.INSTANCE
    }

    fun updatePrivacyStatus(newStatus: Int) {
        val options = RequestBuilder.Options()
        options.withParam("type", type)
        options.withParam("status", newStatus)
        val request = options.post(
            updateUrl, BaseResponse::class.java
        )
        // On success IntValueSetter receives this model and newStatus, and errors go to the shared
        // toast handler.
        request.successListener = IntValueSetter(this, newStatus)
        request.responseListener = ResponseHandler.TOAST_ON_ERROR
    }
}
