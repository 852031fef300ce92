/*
 * Holds the state for choosing and opening a dialog-novel draft: it reports which draft the user
 * picked, publishes the chosen local or preview cache through LiveData, and runs a repeating
 * auto-save countdown. handleLocalDraft publishes a cache directly, while handleRemoteDraft first
 * downloads the cloud episode and passes the result to a DraftSaveCallback built with this model.
 * Draft ids come from DraftRepository on the IO dispatcher and are delivered on the main thread.
 * previewMode, set by both handle methods, gates startAutoSave, so one of them has to run with
 * isPreview false before the countdown can start.
 */
package app.beldavik.draft

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.writing.ContentSyncInfo
import app.callback4.ResultCallback
import app.cache4.MediaCallback
import app.comic.model.ContentStatResponse
import app.content3.ArticleDataProcessor
import app.contribution4.DraftBundle
import app.contribution4.DraftRepository
import app.diagnostics2.safeLaunch
import app.draft.CacheSource
import app.episode.edit.Article
import app.ralrelix.RalreLix
import app.util2.AppContext
import com.toon.novel.ease.R
import data.callback.CheckContentType
import data.callback.ContributionApi
import handler.WorkerHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter

open class DialogDraftViewModel(
    contentId: Int,
    var versionId: Int,
    episodeId: Int,
    repositoryId: Int,
) : ViewModel() {

    @JvmField var contentId: Int = contentId
    @JvmField var episodeId: Int = episodeId
    /**
     * Built from the constructor values, so later writes to the contentId or episodeId fields do
     * not reach the repository.
     */
    var draftRepository: DraftRepository = DraftRepository(contentId, episodeId, repositoryId)

    /**
     * DraftFetchHandler sets this to the server response on success, or to an empty
     * ContentStatResponse on failure.
     */
    val updateResult = MutableLiveData<ContentStatResponse>()
    var draftLoader: ArticleDataProcessor? = null
    /**
     * The fileId of the local cache last opened for editing, or 0 when it had none; preview opens
     * leave it unchanged.
     */
    var cachedFileId = 0

    // 本地/云端草稿数据
    val draftDataLiveData = MutableLiveData<DraftBundle>()

    // 本地缓存
    val localCacheLiveData = MutableLiveData<ContentSyncInfo?>()

    // 本地模型
    val localModelLiveData = MutableLiveData<Article?>()

    // 文件缓存预览
    val previewCacheLiveData = MutableLiveData<ContentSyncInfo?>()

    // 预览模型
    val previewModelLiveData = MutableLiveData<Article?>()

    // 状态live
    @JvmField val loadFailedLiveData = MutableLiveData<Boolean>()
    val confirmLiveData = MutableLiveData<Boolean>()
    val checkLoadDir = MutableLiveData<Boolean>()
    val autoSaveTextLiveData = MutableLiveData<String>()
    val expiredLiveData = MutableLiveData<Boolean>()
    /**
     * Written only when the countdown expires, with the repository's backupDraftId; outside code
     * reads it through draftId.
     */
    private val draftIdSource = MutableLiveData<Int>()
    val draftId: LiveData<Int> = draftIdSource

    private val timeoutLiveData = MutableLiveData<Boolean>()
    /**
     * Keeps the countdown from being started twice while it is already running.
     */
    private var timerRunning = AtomicBoolean(false)

    private val autoSaveTimer: AutoSaveTimer

    /**
     * Starts as true, so startAutoSave does nothing until a handle method runs with isPreview
     * false.
     */
    private var previewMode = true

    /**
     * Above zero, loadContentDraft lets CacheSourceResolver pick the draft version (with [dirty]),
     * as NovelDraftEditStrategy's mode does; zero compares the versions itself.
     */
    var operation = 0

    /** Whether the open draft holds unsaved edits; CacheSourceResolver then lets the user choose. */
    var dirty = false

    init {
        // 61 s with 1 s ticks: the first tick, at about 61000 ms, is skipped, so the visible count
        // starts near 60 seconds.
        autoSaveTimer = AutoSaveTimer(61000L)
    }

    /**
     * The id is produced on IO and the callback runs on the main thread; with a null callback the
     * id is still created.
     */
    fun createDraftId(callback: ResultCallback<Int>?) {
        GlobalScope.safeLaunch(Dispatchers.IO) {
            val ret = draftRepository.createDraftId()
            WorkerHelper.runOnMainThread {
                callback?.onResult(ret)
            }
        }
    }

    //自动保存
    private inner class AutoSaveTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Hides the first tick. For example, 45500 ms left is shown as 45 seconds through the
            // formatted string.
            if (millisUntilFinished <= 60000) {
                autoSaveTextLiveData.setValue(String.format(AppContext.getString3(R.string.a13), millisUntilFinished / 1000))
            }
        }

        override fun onFinish() {
            // viewModelScope runs on the main thread and is cancelled when the model is cleared,
            // which stops this restart loop.
            viewModelScope.launch {
                autoSaveTextLiveData.setValue(AppContext.getString3(R.string.b4_))
                timeoutLiveData.setValue(true)
                // Clearing the flag before the restart lets the compareAndSet in startAutoSave
                // succeed again.
                timerRunning.set(false)
                autoSaveTimer.cancel()
                delay(1000)
                withContext(Dispatchers.Main) {
                    expiredLiveData.setValue(true)
                    // Expiry is published one second after the finished text, and the backup draft
                    // id is published along with it.
                    draftIdSource.setValue(draftRepository.backupDraftId)
                }
                delay(1000)
                // Starts the next cycle about two seconds after the finish, roughly every 63 s,
                // unless previewMode has been set in the meantime.
                startAutoSave()
            }
        }
    }

    // 下载结果：成功则按本地草稿处理，失败则通知加载失败
    inner class VersionCheckCallback(
        private val draftData: DraftBundle,
        private val versionState: CacheSource,
        private val preview: Boolean,
    ) : (Boolean) -> Unit {
        /**
         * A successful download is handled as a local draft; a failed one only raises the
         * load-failed flag.
         */
        override fun invoke(success: Boolean) {
            if (success) {
                handleLocalDraft(draftData, versionState, preview)
            } else {
                loadFailedLiveData.setValue(true)
            }
        }
    }

    fun handleLocalDraft(draftData: DraftBundle?, versionState: CacheSource, isPreview: Boolean = false) {
        // param is fixed to Local, so reportFileType is always "本地草稿" (local draft) here.
        val param: RalreLix = RalreLix.Local
        val eventParams = Bundle()
        eventParams.putString("error_message", versionState.toString())
        eventParams.putInt("content_id", contentId)
        eventParams.putInt("episode_id", episodeId)
        eventParams.putInt("content_type", 4)

        val preReportParams = if (isPreview) "预览" else "使用"
        val reportFileType = if (param == RalreLix.Remote) "云端草稿" else "本地草稿"
        // For DIFF the label joins the action and the source, so a preview gives "预览本地草稿" on the
        // version-overwrite dialog page; any other state reports "默认本地草稿".
        if (versionState == CacheSource.DIFF) {
            val reportParams = preReportParams + reportFileType
            eventParams.putString("page_name", "草稿箱版本覆盖弹窗")
            EventReporter.reportButtonClick(reportParams, eventParams)
        } else {
            EventReporter.reportButtonClick("默认$reportFileType", eventParams)
        }
        previewMode = isPreview
        if (isPreview) {
            // A preview publishes the cache, possibly null, without touching cachedFileId.
            previewCacheLiveData.setValue(draftData?.novelLocalCachedData)
        } else {
            draftData?.novelLocalCachedData?.let { cachedFileId = it.fileId }
            // A cache with fileId 42 gives 42, and a missing bundle or cache gives 0.
            cachedFileId = if (draftData?.novelLocalCachedData != null) draftData.novelLocalCachedData!!.fileId else 0
            localCacheLiveData.setValue(draftData?.novelLocalCachedData)
        }
    }

    fun handleRemoteDraft(draftData: DraftBundle, versionState: CacheSource, isPreview: Boolean = false) {
        previewMode = isPreview
        // param is fixed to Remote, so the report label is always "云端草稿" (cloud draft).
        val param: RalreLix = RalreLix.Remote
        val eventParams = Bundle()
        eventParams.putString("error_message", versionState.toString())
        eventParams.putInt("content_id", contentId)
        eventParams.putInt("episode_id", episodeId)
        eventParams.putInt("content_type", 4)
        val preReportParams = if (isPreview) "预览" else "使用"
        val reportFileType = if (param == RalreLix.Remote) "云端草稿" else "本地草稿"
        if (versionState == CacheSource.DIFF) {
            val reportParams = preReportParams + reportFileType
            eventParams.putString("page_name", "草稿箱版本覆盖弹窗")
            EventReporter.reportButtonClick(reportParams, eventParams)
        } else {
            EventReporter.reportButtonClick("默认$reportFileType", eventParams)
        }
        // The remote model's data may be null here. The callback receives the bundle, this model,
        // the preview flag and the version state.
        ContributionApi.downloadEpisodeContent(
            draftData.remoteModel?.data, 0, CheckContentType.DIALOG_NOVEL,
            DraftSaveCallback(draftData, this, isPreview, versionState)
        )
    }

    /**
     * GlobalScope keeps the deletion running after the model is cleared. A fresh draft id is
     * created first and then passed with the saved result to the cache deletion.
     */
    fun deleteOriginLocalCacheAfterSaved(updateResult: ContentStatResponse?) {
        GlobalScope.safeLaunch(Dispatchers.IO) {
            draftRepository.createDraftId()
                .let { newDraftId: Int ->
                    draftRepository.localDraftCache.deleteOriginLocalCacheAfterSaved(
                        updateResult,
                        newDraftId
                    )
                }
        }
    }

    /**
     * As a suspend function it runs in the caller's context, so the caller chooses the dispatcher
     * for createDraftId and the deletion.
     */
    suspend fun deleteLocalCache(listener: MediaCallback.ResultCallback?) {
        draftRepository.createDraftId()
            .let { newDraftId: Int ->
                draftRepository.localDraftCache.deleteLocalCache(newDraftId, "选择删除草稿", listener)
            }
    }

    fun startAutoSave() {
        // 预览时不启动自动保存
        if (previewMode) return
        // Starts the timer only when the flag moves from false to true, so repeated calls during a
        // countdown are ignored.
        if (timerRunning.compareAndSet(false, true)) {
            autoSaveTimer.start()
        }
    }

    override fun onCleared() {
        // Cancels ticks and the finish callback once the owner is gone, and resets the flag.
        autoSaveTimer.cancel()
        timerRunning.set(false)
        super.onCleared()
    }
}
