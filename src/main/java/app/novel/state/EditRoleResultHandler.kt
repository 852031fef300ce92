/*
 * Turns a save response into events: true on success; otherwise the server message (possibly null)
 * is posted first, then false.
 */
package app.novel.state

import app.callbacks3.BaseResponse
import app.util2.ApiRequests

internal fun EditRoleViewModel.handleEditRoleResult(response: BaseResponse?) {
    if (ApiRequests.isSuccessResponse(response)) {
        saveSuccessData.setValue(true)
    } else {
        eventChannels.messageEvents.setValue(response?.message)
        saveSuccessData.setValue(false)
    }
}
