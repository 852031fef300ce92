package app.greeting

import app.callbacks3.BaseResponse
import app.ui.popup.ToastCompat
import app.util2.ApiRequests

/**
 * Result of pinning a message from the message popup (FeedManager.setMessageSticky). A failure
 * shows the server's message while [fragment] is still attached; on success the pinned message
 * comes with the conversation's next info load.
 */
class StickyCallback(private val fragment: GreetingFragment) : ApiRequests.ResponseListener<BaseResponse> {
    override fun onResponse(result: BaseResponse?, status: Int, headers: Map<String, List<String>>?) {
        if (!ApiRequests.isSuccessResponse(result) && fragment.isAdded) {
            ToastCompat.showShort(ApiRequests.getErrorMessage(result))
        }
    }
}
