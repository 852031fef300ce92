package dalmeria.viewmodel

import android.os.Bundle
import androidx.core.os.bundleOf
import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import mobi.renvitec.common.event.EventReporter

/**
 * Sets the submit state; on success, reports the click and hands the reply to submitResult.
 * Otherwise the server message goes to the error holder.
 */
fun ReaderCorrectViewModel.handleSubmitResult(params: Bundle, it: BaseResponse?){
    submitState.value = ApiRequests.isSuccessResponse(it)
    if(ApiRequests.isSuccessResponse(it)) {
        // 上报提交成功
        val contentId: Int = params.getInt("content_id")
        // The new bundle's name takes effect only after this statement, so episode_id is read from
        // the argument.
        val params = bundleOf(
            "content_id" to contentId,
            "episode_id" to params.getInt(
                "episode_id"
            )
        )
        EventReporter.reportButtonClick("提交纠错", params)
        isVisible.value = true
        (it as? CorrectionSubmitResult)?.let { result -> submitResult.value = result }
    } else{
        // 展示提交失败
        val errMsg = ApiRequests.getMessage(it)
        mutableErrorMessage.value = errMsg
    }

}
