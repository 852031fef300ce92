/*
 * On success, makes the edited copy sourceInfo and the repository's current role, then sets saved;
 * otherwise posts the response message.
 */
package obdedor

import app.callbacks3.BaseResponse
import app.util2.ApiRequests

fun ContributionEditRoleInfoViewModel.handleEditRoleInfoResult(response: BaseResponse?) {
    if (ApiRequests.isSuccessResponse(response)) {
        sourceInfo = editedInfo
        sourceInfo?.let {
            repository.setCurrentRole(it)
        }
        mutableSaved.value = true
    } else {
        postError(response?.message ?: "")
    }
}
