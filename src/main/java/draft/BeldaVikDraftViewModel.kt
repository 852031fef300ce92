package draft

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback4.ResultCallback
import app.beldavik.draft.DialogDraftViewModel
import app.comic.model.ContentStatResponse
import app.comic.model.EpisodeResponse
import app.comic.model.GrammarCheckResult
import app.content3.ArticleDataProcessor
import app.contribution4.DraftRepository
import app.util2.ApiRequests
import data.callback.CheckContentType
import data.callback.ContributionApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import renvitec.mobi.contribution.models.DraftData

/**
 * Draft state of the dialog-novel episode editor. The editor observes [publishState] once an
 * episode is published, and [isPassed] carries the KEY_IS_PASSED flag it was opened with.
 * DraftViewModelFactory passes [contentId], [episodeId], [draftIdValue] and [backupDraftId]; the
 * dialog-draft state that the publish callbacks use (DialogDraftViewModel) comes with them.
 */
class BeldaVikDraftViewModel(
    contentId: Int,
    episodeId: Int,
    @JvmField var draftIdValue: Int,
    @JvmField var backupDraftId: Int,
) : DialogDraftViewModel(contentId, 0, episodeId, backupDraftId) {
    @JvmField
    var isPassed = false

    @JvmField
    val publishState = MutableLiveData<ContentStatResponse?>()


    /** Whether [draftData] holds a draft read from the local cache. */
    @JvmField
    var isDraftLoaded = false

    @JvmField
    var wordMatcher: ArticleDataProcessor? = null

    @JvmField
    val draftData = MutableLiveData<DraftData?>()

    /** The episode as the server has it, for an episode that has no local draft. */
    @JvmField
    val episodeData = MutableLiveData<EpisodeResponse.EpisodeData?>()

    @JvmField
    val loadingState = MutableLiveData<Boolean>()

    /** Set to true when the auto-save delay has run out: the editor then saves its messages. */
    @JvmField
    val saveState = MutableLiveData<Boolean>()

    @JvmField
    val errorMessage = MutableLiveData<String?>()

    @JvmField
    val deleteState = MutableLiveData<Boolean>()

    @JvmField
    val matchState = MutableLiveData<List<GrammarCheckResult.GrammarMatch>?>()

    /** The local draft id made for a draft that has no server id yet. */
    @JvmField
    val backupState = MutableLiveData<Int>()

    @JvmField
    val submitState = MutableLiveData<ContentStatResponse?>()

    @JvmField
    val toastMessage = MutableLiveData<String?>()

    @JvmField
    val autoSaveEnabled = AtomicBoolean(true)

    /** Restarted by every [saveDraft]: the save runs once edits pause for [AUTO_SAVE_DELAY] ms. */
    @JvmField
    val autoSaveTimer: CountDownTimer = object : CountDownTimer(AUTO_SAVE_DELAY, AUTO_SAVE_DELAY) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            if (autoSaveEnabled.get()) {
                saveState.value = true
            }
        }
    }

    private val repository: DraftRepository by lazy { DraftRepository(contentId, draftIdValue, backupDraftId) }

    /** Hands the server's answer to a successful publish to the editor's observer. */
    fun setPublishResult(result: ContentStatResponse?) {
        publishState.value = result
    }

    /** Schedules a save of the draft; nothing is scheduled while auto-save is switched off. */
    fun saveDraft() {
        if (!autoSaveEnabled.get()) return
        autoSaveTimer.cancel()
        autoSaveTimer.start()
    }

    /** Delivers the draft id on the main thread, making a local one first when there is none. */
    fun ensureDraftId(callback: ResultCallback<Int>) {
        viewModelScope.launch {
            val id = withContext(Dispatchers.IO) { repository.createDraftId() }
            if (draftIdValue == 0) {
                backupState.value = id
            }
            callback.onResult(id)
        }
    }

    /**
     * Reads the local draft [id]. Without one, an episode that exists on the server is fetched
     * into [episodeData]; otherwise [draftData] gets null and the editor opens empty.
     */
    fun loadDraft(id: Int) {
        loadingState.value = true
        viewModelScope.launch {
            val cache = withContext(Dispatchers.IO) { repository.localDraftCache.loadLocalCache(id) }
            if (cache == null && episodeId > 0) {
                ContributionApi.fetchEpisodeInfo(episodeId, CheckContentType.DIALOG_NOVEL, { result: EpisodeResponse?, _, _ ->
                    loadingState.value = false
                    if (!ApiRequests.isSuccessResponse(result)) {
                        errorMessage.value = result?.message
                    }
                    episodeData.value = result?.data
                }, false)
                return@launch
            }
            isDraftLoaded = cache != null
            loadingState.value = false
            draftData.value = cache?.let {
                DraftData().apply {
                    title = it.title
                    authorsWords = it.authorsWords
                    data = it.data
                }
            }
        }
    }

    /** Writes the draft to the local cache under the current draft id. */
    fun saveLocalDraft(json: String?) {
        viewModelScope.launch {
            val id = withContext(Dispatchers.IO) { repository.createDraftId() }
            withContext(Dispatchers.IO) {
                repository.updateLocalDraft(id, json) { }
            }
        }
    }

    /** Deletes the local draft and tells [listener] when done. */
    fun deleteLocalDraft(listener: app.cache4.MediaCallback.ResultCallback?) {
        viewModelScope.launch {
            val id = withContext(Dispatchers.IO) { repository.createDraftId() }
            repository.localDraftCache.deleteLocalCache(id, "deleteLocalCache", listener)
            deleteState.value = true
        }
    }

    companion object {
        const val AUTO_SAVE_DELAY = 3000L
    }
}
