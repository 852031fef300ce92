package state

import androidx.lifecycle.MutableLiveData
import app.contribution4.DraftBundle
import app.episode.edit.EpisodeEditData

/**
 * The editor's loading and saving state. The view model posts to these live data and the page
 * observes them; fileId and remoteMd5 are those of the draft loaded last, copied into the next
 * save.
 */
class ProcessState {
    // true closes the editor page
    @JvmField val closeSignal = MutableLiveData<Boolean>()

    // autosave countdown hint under the editor
    @JvmField val hintText = MutableLiveData<String>()

    @JvmField val loadingState = MutableLiveData<Boolean>()

    @JvmField val saveFailed = MutableLiveData<Boolean>()

    @JvmField val errorMessage = MutableLiveData<String>()

    // the draft the editor shows
    @JvmField val episodeEditData = MutableLiveData<EpisodeEditData>()

    // a draft shown for preview from the version dialog, not yet applied
    @JvmField val previewEditData = MutableLiveData<EpisodeEditData>()

    @JvmField val draftBundle = MutableLiveData<DraftBundle>()

    // true when the draft could not be loaded
    @JvmField val loadFailed = MutableLiveData<Boolean>()

    // true after an autosave pass has cached the draft
    @JvmField val autoCached = MutableLiveData<Boolean>()

    @JvmField var fileId: Int = 0

    @JvmField var remoteMd5: String? = null
}
