package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ConfigUtil
import data.callback.ContributionApi

/**
 * Writing-room word count of the dialogue-novel editor: while tracking, the words added since the
 * last report are counted and uploaded at most every reportInterval milliseconds, as the writing
 * room's word PK does (WordsPkReportViewModel).
 */
class MyInfoViewModel : ViewModel() {

    /** Today's word count in the writing room; null while unknown. */
    val todayWordCount = MutableLiveData<Int?>()

    /** The editor's word count at the last change; null before the first one. */
    var lastWordCount: Int? = null

    @JvmField
    var isTracking = false

    /** Words added since the last upload. */
    var addedWordCount = 0

    var lastReportTime = 0L

    /** Read once at construction. Defaults to 20,000 ms. */
    val reportInterval = ConfigUtil.getIntOrDefault(
        AppHelper.getContext(), "words_pk.report_interval", 20_000
    )

    /**
     * Uploads the words added since the last upload; on failure they are counted again for the
     * next one.
     */
    fun report() {
        lastReportTime = System.currentTimeMillis()
        val count = addedWordCount
        if (count == 0) return
        addedWordCount = 0
        ContributionApi.uploadWordCount(count) { result: BaseResponse?, _, _ ->
            if (!ApiRequests.isSuccessResponse(result)) {
                addedWordCount += count
            }
        }
    }

    /** Stops tracking (the editor is paused) and uploads what is left. */
    fun stopTiming() {
        isTracking = false
        report()
    }

    override fun onCleared() {
        report()
    }
}
