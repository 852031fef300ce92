/*
 * Sends the wear request for one avatar box id. On success it reloads the list through the view
 * model; otherwise it toasts an error message with a default. The view model's loading flag is
 * raised before the request and cleared at the end.
 */
package avatar.vm

import app.common.CommonUtils
import app.decor.DecorListResponse
import app.decor.DecorTaskResponse
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.SuspendHttpClient.ContinuationCallback
import kotlin.coroutines.suspendCoroutine

class WearAvatarBoxJob(
    private val vm: UserAvatarViewModel,
    private val box: DecorListResponse.DecorItem,
) {
    suspend fun run() {
        // LiveData.value must be set on the main thread, so run has to be called from a
        // main-dispatcher coroutine.
        vm.loadingLiveData.value = true
        val params = mutableMapOf<String, String>()
        params["id"] = box.id.toString()
        val result = suspendCoroutine<DecorTaskResponse?> { continuation ->
            ApiRequests.postWithParams(
                "/api/users/wearAvatarBox",
                null,
                params,
                ContinuationCallback(continuation, DecorTaskResponse::class.java),
                DecorTaskResponse::class.java,
            )
        }
        if (ApiRequests.isSuccessResponse(result)) {
            // requireAvatarList sets loading itself and clears it when done, so the final false
            // below repeats it on this path.
            vm.requireAvatarList()
        } else {
            ToastCompat.showShort(
                CommonUtils.getErrorMessageWithDefault(
                    AppHelper.getContext(),
                    result,
                ),
            )
        }
        vm.loadingLiveData.value = false
    }
}
