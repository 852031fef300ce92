/*
 * Holds review-screen state as LiveData: two result holders with no initial value and six boolean
 * flags that all start false. There is no logic here, so callers set every value.
 */
package app.contribution3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.writing.EpisodeCommentListResult
import api.writing.PushListResponse

class ReviewStateViewModel : ViewModel() {
    @JvmField val infoLiveData = MutableLiveData<PushListResponse>()
    val loadingState = MutableLiveData(false)
    @JvmField val errorState = MutableLiveData(false)
    @JvmField val emptyState = MutableLiveData(false)
    val resultState = MutableLiveData<EpisodeCommentListResult>()
    val refreshingState = MutableLiveData(false)
    val savingState = MutableLiveData(false)
    @JvmField val submittingState = MutableLiveData(false)
}
