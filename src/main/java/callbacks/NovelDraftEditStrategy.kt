/*
 * Drives editing of a novel draft. loadData either starts a blank draft or calls fetchData.
 * fetchData picks between the local and remote copies and then calls applyLocalDraft or
 * applyRemoteDraft, posts the diff state, or shows a choice or error dialog. The suspend flag
 * gates startAutoSave; a new draft clears it, the apply methods set it from their preview
 * argument, and setReadOnly sets it directly. Auto-save runs a lazily built countdown whose ticks
 * update the hint text and whose finish is handled by AutoCacheCountdownLauncher. Closing goes
 * through requestClose and finishEditing, which either convert markdown or raise
 * state.closeSignal.
 */
package callbacks

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import belnotra.BasePageActivity
import app.callback3.CallbackDispatcher
import app.contribution3.DiffStateViewModel
import app.contribution3.EditViewModel
import app.contribution4.DraftBundle
import app.contribution4.DraftRepository
import app.contribution4.loadContentDraft
import app.core.AppUtils
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.comic.model.EpisodeResponse
import app.draft.CacheSource
import app.draft.CacheSourceResolver
import app.draft.DraftFileMd5MismatchLog
import app.draft.LocalAndRemoteEmptyLog
import app.episode.edit.EpisodeEditData
import app.ralrelix.RalreLix
import app.quality.ViewInflater
import app.settings2.CommunityObserver
import app.ui.text.CountDownTimer2
import app.ui.text.novelAutoCacheError
import app.ui.text.startCountDown
import app.util2.ActivityTracker
import com.toon.novel.ease.R
import data.callback.CheckContentType
import data.callback.ContributionApi
import draft2.DraftExitListener
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.textview.SelectionNotifyEditText
import java.util.concurrent.atomic.AtomicBoolean

open class NovelDraftEditStrategy(
    var mode: Int,
    var model: EditViewModel,
    val diffModel: DiffStateViewModel,
) : DraftEditStrategy {

    /**
     * Set by bindEditText. AutoSaveHintCallback dereferences it with !!, so the timer must not
     * tick before binding.
     */
    var editText: SelectionNotifyEditText? = null

    /**
     * The view model's processState, shared with every callback here; they write closeSignal,
     * hintText and the draft data through it.
     */
    var state = model.processState

    // 保存窗口是否启用
    var showTipsDialog = true

    /**
     * Built on first access from model.contentId, so contentId must be set before fetchData first
     * runs.
     */
    val cache by lazy { DraftRepository(model.contentId) }
    /**
     * Set from false to true by startAutoSave and reset only by cancelAutoSave.
     */
    var autoSaving = AtomicBoolean(false)

    // 为 true 时不启动自动保存
    var suspend = true

    /**
     * This is one second more than the 60,000 ms threshold that AutoSaveHintCallback checks before
     * it writes the hint.
     */
    val autoSaveInterval = 61 * 1000L

    // 自动保存草稿定时器
    val autoSaveTimer by lazy {
        val scope = model.viewModelScope
        CountDownTimer2(autoSaveInterval, 1000, scope).apply {
            onTick = AutoSaveHintCallback(this@NovelDraftEditStrategy)
            onFinish = AutoCacheCountdownLauncher(this@NovelDraftEditStrategy)
        }
    }

    override fun bindEditText(editText: SelectionNotifyEditText) {
        this.editText = editText
        val owner = editText.context as? LifecycleOwner ?: return
        val handler = DiffDialogHandler(this)
        // Receives ShowDiffDialog from fetchData and PreviewFromDiff from a preview apply. Without
        // a LifecycleOwner context the edit text is still stored, but these states are not
        // observed.
        diffModel.state.observe(owner) { handler(it) }
    }

    override fun requestClose(activity: BasePageActivity, selectionStart: Int) {
        // For example, mode 0 with selectionStart 5 and tips enabled shows the prompt, while
        // selectionStart 1 or any positive mode goes straight to finishEditing.
        if (mode <= 0 && (selectionStart > 1) && showTipsDialog) {
            val info = InfoDialog.InfoDialogBuilder(activity).apply {
                cancelable = true
                setMessage(R.string.a1e)
                setPositiveText(R.string.a15)
                setNegativeText(R.string.a3t)
                // Only the negative button finishes editing; no positive listener is set here.
                negativeListener = BaseDialogBuilder.ButtonClickListener { _, _ -> finishEditing(selectionStart) }
            }
            InfoDialog(info).show()
        } else {
            finishEditing(selectionStart)
        }
    }

    override fun prepareDraft() {
        // The episode's settings are applied only when the response carries episode content.
        ContributionApi.fetchEpisodeInfo(model.episodeId, CheckContentType.NOVEL, { response: EpisodeResponse?, _, _ ->
            if (EpisodeResponse.hasEpisodeContent(response)) {
                // The !! relies on hasEpisodeContent having returned true, which is taken here to
                // mean the response is non-null.
                model.applyDraft(response!!.data)
            }
        }, true)
    }

    override fun cancelAutoSave() {
        autoSaving.set(false)
        // Before the first startAutoSave the job is null, so this only resets the flag.
        autoSaveTimer.job?.scope?.cancel(null)
    }

    override fun finishEditing(selectionStart: Int) {
        // The countdown is cancelled first so it cannot finish while the editor is closing.
        cancelAutoSave()
        if (mode > 0) {
            // With a positive mode and nothing pending to auto-cache or submit, it closes at once
            // and skips the length check below.
            if (!model.hasPendingAutoCache && !model.pendingSubmit) {
                state.closeSignal.value = true
                return
            }
        }
        // Otherwise, more than 10 characters before the cursor with tips enabled converts markdown
        // instead of closing. For example, selectionStart 11 converts and 10 closes.
        if (selectionStart > 10 && showTipsDialog) {
            model.convertMarkdown(false, true)
        } else {
            state.closeSignal.value = true
        }
    }

    override fun startAutoSave() {
        // 暂停时不启动自动保存
        if (suspend) return
        // Only the caller that flips the flag starts a countdown. Later calls do nothing until
        // cancelAutoSave resets it, even after a countdown ends.
        if (autoSaving.compareAndSet(false, true)) {
            val timer = autoSaveTimer
            // 重新计时前先取消仍在运行的倒计时
            if (timer.job?.scope?.isActive == true) {
                timer.job?.scope?.cancel(null)
            }
            // The holder is filled only after the collector wraps the launched job, because the
            // job must exist first. LaunchSafeJob receives the holder rather than the job.
            val holder = HookHolder<Unit>()
            val job = ExceptionAwareCollector<Unit>(
                timer.scope.launch(EmptyCoroutineContext) {
                    LaunchSafeJob(this, { timer.startCountDown() }, holder)
                }
            ).setExceptionHandler { novelAutoCacheError(it) }
            holder.hook = job
            // The job is stored on the timer so that cancelAutoSave and the next start can cancel
            // its scope. Failures are routed to novelAutoCacheError.
            timer.job = job
        }
    }

    override fun setReadOnly(readOnly: Boolean) {
        // Read-only only stops future starts; a countdown that is already running is not cancelled
        // here.
        suspend = readOnly
    }

    override fun loadData() {
        // A draftId of 0 means a new draft. Auto-save is enabled, empty edit data is stored, and
        // an event is built with episode_id -1.
        if (model.draftId == 0) {
            suspend = false
            // 新草稿, 保存一份空数据
            state.episodeEditData.value = EpisodeEditData()
            val params = bundleOf("content_id" to model.contentId, "episode_id" to -1).apply {
                putString("description", "新建草稿")
                AppUtils.putNonEmptyString(this, "message", null)
            }
            EventReporter.EventBuilder("DraftQuality").apply {
                broadcast = true
                buildBundle(params)
            }
        } else {
            // Runs on Main because fetchData writes state values and shows dialogs.
            model.viewModelScope.launch(Dispatchers.Main) {
                fetchData()
            }
        }
    }

    suspend fun fetchData() {
        val repository = cache
        val draftId = model.draftId
        // Suspends until loadContentDraft resumes; the load itself runs in GlobalScope, outside the
        // view model scope.
        val content = repository.loadContentDraft(draftId)
        state.draftBundle.value = content
        val source = if (mode > 0) {
            // A positive mode leaves the choice to CacheSourceResolver together with the dirty
            // flag. The branch below compares the copies directly.
            CacheSourceResolver.resolve(content, model.isDirty)
        } else {
            val local = content.novelLocalCachedData
            val remote = content.remoteModel?.data
            // A missing copy or fileId counts as 0 in the comparison.
            val localFileId = local?.fileId ?: 0
            val remoteFileId = remote?.fileId ?: 0
            if (local != null) {
                if (remote == null) {
                    CacheSource.ONLY_LOCAL
                } else {
                    // For example, local 5 with remote 5 gives SAME, and local 4 with remote 5 is
                    // logged and then goes to the MD5 check.
                    if (localFileId >= remoteFileId) {
                        CacheSource.SAME
                    } else {
                        app.diagnostics2.DebugLog.d("VersionCompareHelper", DraftFileMd5MismatchLog(localFileId, remoteFileId, local))
                        // 再对MD5比较一下
                        if (local.localMd5 != null && local.localMd5 == local.remoteMd5) {
                            CacheSource.ONLY_REMOTE
                        } else {
                            CacheSource.DIFF
                        }
                    }
                }
            } else if (remote != null) {
                CacheSource.ONLY_REMOTE
            } else {
                app.diagnostics2.DebugLog.d("VersionCompareHelper", LocalAndRemoteEmptyLog(local, remote))
                // With neither copy present the result is OTHER, which falls to the error branch
                // below.
                CacheSource.OTHER
            }
        }
        // SAME and ONLY_LOCAL apply the local draft, ONLY_REMOTE downloads the remote one, and
        // DIFF leaves the choice to DiffDialogHandler. PASSEDTOCHOOSE can only come from
        // CacheSourceResolver.resolve, since the direct comparison never yields it.
        when (source) {
            CacheSource.SAME -> applyLocalDraft(content, CacheSource.SAME)
            CacheSource.ONLY_LOCAL -> applyLocalDraft(content, CacheSource.ONLY_LOCAL)
            CacheSource.ONLY_REMOTE -> applyRemoteDraft(content, CacheSource.ONLY_REMOTE)
            CacheSource.DIFF -> diffModel.updateState(DiffStateViewModel.DiffState.ShowDiffDialog)
            CacheSource.PASSEDTOCHOOSE -> {
                val activity = ActivityTracker.getInstance().getCurrentActivity()
                val callback = ConfirmChoiceCallback(content, this)
                // With no current activity, no dialog is shown and no draft is applied.
                if (activity != null) {
                    val dialog = InfoDialog.InfoDialogBuilder(activity).apply {
                        setMessage(R.string.a16)
                        messageGravity = Gravity.START
                        messageTextSize = 14
                        centerTitle = true
                        showDivider = false
                        negativeText = activity.getString(R.string.a18)
                        positiveText = activity.getString(R.string.a17)
                        // Positive lets ConfirmChoiceCallback apply the newest copy; negative
                        // applies the remote draft.
                        positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ -> callback(true) }
                        negativeListener = BaseDialogBuilder.ButtonClickListener { _, _ -> callback(false) }
                    }
                    ViewInflater.showDialog(dialog)
                }
            }
            else -> {
                // 异常分支
                val activity: Context? = ActivityTracker.getInstance().getCurrentActivity()
                val contentId = model.contentId
                // The event's episode_id is taken from model.draftId.
                val episodeId = model.draftId
                val listener = DialogResultCallback(this)
                app.diagnostics2.EventReporter.logPopupEventWithParams(
                    "草稿箱双端获取失败弹窗", Pair("content_id", contentId), Pair("episode_id", episodeId)
                )
                if (activity != null) {
                    val info = InfoDialog.InfoDialogBuilder(activity).apply {
                        title = activity.getString(R.string.a1g)
                        message = activity.getString(R.string.a1a)
                        negativeButtonVisible = false
                        positiveText = activity.getString(R.string.apj)
                        // DraftExitListener is handed DialogResultCallback, whose invocation
                        // raises closeSignal.
                        positiveListener = DraftExitListener(contentId, episodeId, listener)
                    }
                    ViewInflater.showDialog(info)
                }
            }
        }
    }

    fun applyLocalDraft(draft: DraftBundle, version: CacheSource, preview: Boolean = false) {
        // A non-preview apply clears suspend and so allows auto-save; a preview keeps it set.
        suspend = preview
        val contentId = model.contentId
        val episodeId = model.draftId
        val type = RalreLix.Local
        val bundle = Bundle()
        bundle.putString("error_message", version.toString())
        bundle.putInt("content_id", contentId)
        bundle.putInt("episode_id", episodeId)
        bundle.putInt("content_type", 2)
        val action = if (preview) "预览" else "使用"
        // type is fixed to RalreLix.Local here, so the reported label is always the local one.
        val source = if (type == RalreLix.Remote) "云端草稿" else "本地草稿"
        // Only DIFF reports the action with the page name; every other version reports the default
        // label.
        if (version == CacheSource.DIFF) {
            bundle.putString("page_name", "草稿箱版本覆盖弹窗")
            EventReporter.reportButtonClick(action + source, bundle)
        } else {
            EventReporter.reportButtonClick("默认$source", bundle)
        }
        // Images are added in both preview and normal mode.
        draft.localSavedDraft?.images?.forEach {
            model.addImage(it)
        }
        if (preview) {
            state.previewEditData.value = draft.episodeEditData
            // A preview leaves episodeEditData and the file fields untouched and only posts
            // PreviewFromDiff.
            diffModel.updateState(DiffStateViewModel.DiffState.PreviewFromDiff)
        } else {
            draft.novelLocalCachedData?.let {
                state.fileId = it.fileId
                // A null remoteMd5 is stored as "remote", so state.remoteMd5 is never null after a
                // non-preview apply.
                state.remoteMd5 = it.remoteMd5 ?: "remote"
            }

            // Set after fileId and remoteMd5, so observers of episodeEditData see those fields
            // already updated.
            state.episodeEditData.value = draft.episodeEditData
        }
    }

    fun applyRemoteDraft(draft: DraftBundle, version: CacheSource, preview: Boolean = false) {
        // The same suspend, reporting and DIFF rules as applyLocalDraft apply here, with the label
        // fixed to the remote one.
        suspend = preview
        val contentId = model.contentId
        val episodeId = model.draftId
        val type = RalreLix.Remote
        val bundle = Bundle()
        bundle.putString("error_message", version.toString())
        bundle.putInt("content_id", contentId)
        bundle.putInt("episode_id", episodeId)
        bundle.putInt("content_type", 2)
        val action = if (preview) "预览" else "使用"
        val source = if (type == RalreLix.Remote) "云端草稿" else "本地草稿"
        if (version == CacheSource.DIFF) {
            bundle.putString("page_name", "草稿箱版本覆盖弹窗")
            EventReporter.reportButtonClick(action + source, bundle)
        } else {
            EventReporter.reportButtonClick("默认$source", bundle)
        }
        val listener = DraftSaveCallback(draft, this, preview, version)
        // No state is written here. DraftSaveCallback gets the draft, preview flag and version,
        // and handles the downloaded content.
        ContributionApi.downloadEpisodeContent(draft.remoteModel?.data, 0, CheckContentType.NOVEL, listener)
    }
}
