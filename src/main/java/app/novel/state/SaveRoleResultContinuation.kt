/*
 * Emits true on the save event for any non-null response.
 */
package app.novel.state

import app.callbacks3.BaseResponse

fun BeldaVikCreateRoleViewModel.handleSaveRoleResult(response: BaseResponse?) {
    if (response != null) {
        this._saveResult.value = true
    }
}
