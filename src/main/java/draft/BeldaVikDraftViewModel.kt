package draft

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.comic.model.ContentStatResponse

/**
 * Draft state of the dialog-novel episode editor. The editor observes [publishState] once an
 * episode is published, and [isPassed] carries the KEY_IS_PASSED flag it was opened with.
 */
class BeldaVikDraftViewModel : ViewModel() {
    @JvmField
    var isPassed = false

    @JvmField
    val publishState = MutableLiveData<ContentStatResponse?>()

    /** Hands the server's answer to a successful publish to the editor's observer. */
    fun setPublishResult(result: ContentStatResponse?) {
        publishState.value = result
    }
}
