package systemmessage

import app.banner6.BannerListResult
import app.util2.ApiRequests

fun SystemMessageViewModel.fetchSystemMessagesResultCoroutine(responseResult: BannerListResult?) {
    if (ApiRequests.isSuccessResponse(responseResult)) {
        // An empty list is treated like a missing one, so both fall through to requestRefresh.
        if (responseResult?.data?.ifEmpty { null } != null) {
            messages.value = responseResult.data
        } else {
            requestRefresh()
        }
    } else {
        requestRefresh()
    }
}
