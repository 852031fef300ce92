/*
 * Sends the edited copy of a role to the character edit endpoint, suspending while a callback
 * built on the continuation handles the response. It returns null without a request when there is
 * no edited copy or the repository has no remote source.
 */
package obdedor

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.ui.text.Gender
import continuation2.ResultCallbackR
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ContributionEditRoleInfoViewModel.editRoleInfo(): BaseResponse? {
    val info = editedInfo ?: return null
    repository.remoteSource ?: return null
    return suspendCancellableCoroutine { cont ->
        ApiRequests.postWithParams("/api/v2/novel/fictions/characterEdit", null, mapOf(
                "character_id" to info.id.toString(),
                "gender" to when(info.gender) {
                    // Codes 0, 1 and 2 map to their enum entries and anything else to UNKNOWN
                    // before the ordinal is sent.
                    0 -> Gender.NOT_FILL_IN
                    1 -> Gender.MALE
                    2 -> Gender.FEMALE
                    else -> Gender.UNKNOWN
                }.ordinal.toString(),
                "birthday" to info.birthday,
                "height" to info.height.toString(),
                "body_weight" to info.weight.toString(),
                "description" to info.description,
                "display_status" to info.displayStatus.toString(),
        ), @Suppress("UNCHECKED_CAST") (ResultCallbackR(cont) as ApiRequests.ResponseListener<BaseResponse>), BaseResponse::class.java)
    }
}
