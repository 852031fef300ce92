/*
 * Collects a word count for a words-PK session and uploads the pending count through
 * ContributionApi, including when the view model is cleared. Callers raise pendingCount and call
 * reportPending, which records the start time and sends the count with a MultiActionCallback that
 * holds this view model.
 */
package app.novel.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.writing.WriteRoomStatusResult
import app.syrenor.MultiActionCallback
import app.util2.AppHelper
import app.util2.ConfigUtil
import data.callback.ContributionApi

class WordsPkReportViewModel : ViewModel() {
    @JvmField val countLiveData = MutableLiveData<Int>()
    val reportLiveData = MutableLiveData<WriteRoomStatusResult>()

    var reportStartTime = 0L
    var lastReportedId: Int? = null
    @JvmField
    var isReporting = false
    @JvmField var pendingCount = 0

    /**
     * This value is read once from config at construction and defaults to 20000 ms.
     */
    val reportIntervalMillis = ConfigUtil.getIntOrDefault(
        AppHelper.getContext(), "words_pk.report_interval", 20_000
    )

    /**
     * Flushes any unsent count so that it is not lost when the view model goes away.
     */
    override fun onCleared() {
        reportPending()
    }

    fun reportPending() {
        // A count of zero means there is nothing to send, so no request is made and the timestamp
        // stays unchanged.
        if (pendingCount == 0) return
        reportStartTime = System.currentTimeMillis()
        // The count is captured first so that the callback receives the same number that was sent,
        // even if pendingCount changes in the meantime.
        val currentPending = pendingCount
        @Suppress("UNCHECKED_CAST")
        ContributionApi.uploadWordCount(currentPending, MultiActionCallback(
            this@WordsPkReportViewModel,
            currentPending,
            1
        ) as app.util2.ApiRequests.ResponseListener<app.callbacks3.BaseResponse>)
    }
}
