package systemmessage

import app.banner6.BannerListResult
import app.util2.ApiRequests

/**
 * A list with messages is shown. No messages, or a failed load (offline), show the page's empty
 * state: asking for a refresh here made the page load again at once, without end, while offline.
 */
fun SystemMessageViewModel.fetchSystemMessagesResultCoroutine(responseResult: BannerListResult?) {
    if (ApiRequests.isSuccessResponse(responseResult) && responseResult?.data?.ifEmpty { null } != null) {
        messages.value = responseResult.data
    } else {
        messages.value = emptyList()
    }
}
