/*
 * A successful reply sets deleteSuccess and sets mutableRefresh to false; any other reply calls
 * requestRefresh instead.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.util2.ApiRequests

fun DeleteRequestViewModel.recordDeleteResult(response: BaseResponse?) {
    if (ApiRequests.isSuccessResponse(response)) {
        deleteSuccess.value = true
        mutableRefresh.value = false
    }
    else {
        requestRefresh()
    }
}
