/*
 * Builds a dialogue-novel draft from contentItems, title, contentId and the author's words, and
 * writes it to the draft repository. The public entry launches the suspend version on GlobalScope;
 * when updateLocalDraft reports back, SaveResultCallback relaunches on the IO dispatcher and hands
 * everything to runCacheSave. draftViewModel and viewModel must be set before a save that finds
 * hasCachedContent true.
 */
package app.contribution.role

import androidx.lifecycle.LiveData
import belnotra.BasePageActivity
import api.writing.ContentSyncInfo
import app.comic.model.ChatMessage
import app.comic.model.ContentStatResponse
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import app.beldavik.draft.DialogDraftViewModel
import app.draft.LocalDraftHelper
import app.match.KeywordViewModel
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import contribution.ContributionDialogues
import handler.WorkerHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.AppHelper
import app.util2.StringUtils2

class NovelContentCacher() {
  lateinit var draftViewModel: DialogDraftViewModel
  /**
   * While false, a call writes no draft and, unless onlySave, only finishes the page.
   */
  var hasCachedContent: Boolean = false

  /**
   * 当前页面语音图片等资源内容
   */
  var contentItems: List<ChatMessage> = ArrayList()

  /**
   * 当前内容的ID
   */
  @JvmField
  var contentId: Int = 0

  var title = ""

  /**
   * 作者的话
   */
  lateinit var viewModel: KeywordViewModel

  /**
   * Weak so the cacher does not keep the activity alive; every use tolerates a cleared reference.
   */
  var dialogRef: WeakReference<BasePageActivity>? = null

  /**
   * 统计对话的字数用的liveData
   */
  var charCountLiveData: LiveData<Int>? = null

  fun cacheCreatedNovelContentIfNeedOrGoBack(updateResult: ContentStatResponse?, onlySave: Boolean) {
    // Tied to no lifecycle, so the save keeps running after the page is gone.
    GlobalScope.launch {
      suspendCacheCreatedNovelContentIfNeedOrGoBack(
        updateResult,
        onlySave
      )
    }
  }

  /**
   * 缓存对话小说草稿，onlySave 为false时会关闭页面
   */
  suspend fun suspendCacheCreatedNovelContentIfNeedOrGoBack(
    updateResult: ContentStatResponse?,
    onlySave: Boolean
  ) {
    if (!hasCachedContent) {
      if (!onlySave) {
        WorkerHelper.runOnMainThread(FinishActivityAction(this))
      }
      return
    }
    val remoteDraft = ContentSyncInfo()
    ContributionDialogues.filterMessages(contentItems, "cacheBeldaVik")
    // Local draft paths, when set, replace the image and media paths so the saved JSON points at
    // the local files; null leaves them as they are.
    contentItems.forEach {
      it.localDraftImagePath?.let { path ->
        it.imageFilePath = path
      }
      it.localDraftMediaPath?.let { path ->
        it.mediaFilePath = path
      }
    }
    remoteDraft.data = JSON.toJSONString(contentItems)
    remoteDraft.timestamp = System.currentTimeMillis()
    // An empty title falls back to a default string.
    if (StringUtils2.isNotEmpty(title)) {
      remoteDraft.title = title
    } else {
      remoteDraft.title = AppHelper.getString(R.string.a12)
    }
    remoteDraft.contentId = contentId
    val result = updateResult?.data
    // With a server result its fields are copied in and its hash becomes remoteMd5; otherwise a
    // new id is made, the character count is taken if present, and remoteMd5 gets the marker
    // "remote".
    if (result != null) {
      LocalDraftHelper.copyUpdateResult(remoteDraft, result)
      remoteDraft.remoteMd5 = LocalDraftHelper.getDraftHash(remoteDraft)
    } else {
      remoteDraft.id = draftViewModel.draftRepository.createDraftId()
      charCountLiveData?.value?.let {
        remoteDraft.charCount = it
      }
      // If the repository gives 0, or an id equal to contentId (say both 57), LocalDraftHelper
      // derives a new one from contentId.
      if (remoteDraft.id == 0 || remoteDraft.id == contentId) {
        remoteDraft.id = LocalDraftHelper(contentId).createLocalDraftId(contentId)
      }
      remoteDraft.fileId = draftViewModel.cachedFileId
      remoteDraft.remoteMd5 = "remote"
    }
    remoteDraft.localMd5 = LocalDraftHelper.getDraftHash(remoteDraft)
    remoteDraft.authorsWords = viewModel.keywordLiveData.value

    // The loading dialog is shown, on the main thread, only when the page will close.
    if (!onlySave) {
      WorkerHelper.runOnMainThread(DismissLoadingAction(this))
    }

    draftViewModel.draftRepository.updateLocalDraft(
      remoteDraft.id,
      JSON.toJSONString(remoteDraft),
      SaveResultCallback(this, onlySave, remoteDraft, updateResult))
  }

  /**
   * 显示Loading框
   */
  class DismissLoadingAction(private val cacher: NovelContentCacher) : Function0<Unit> {
    override fun invoke() {
      cacher.dialogRef?.get()?.showLoadingDialog(false, R.string.b4_)
    }
  }

  /**
   * 保存写作草稿回调
   */
  class SaveResultCallback(private val cacher: NovelContentCacher,
                           private val onlySave: Boolean,
                           private val cachedData: ContentSyncInfo,
                           private val updateResult: ContentStatResponse?) : Function1<Boolean, Unit> {
    /**
     * The save result is handled on the IO dispatcher; the holder keeps the started job's collector.
     */
    override fun invoke(result: Boolean) {
      val context = Dispatchers.IO
      val holder = HookHolder<Unit>()
      // 在 IO 线程处理保存结果，并记录启动的任务
      holder.hook = ExceptionAwareCollector<Unit>(GlobalScope.launch(context) {
        LaunchSafeJob(this, { cacher.runCacheSave(onlySave, cachedData, result, updateResult) }, holder)
      })
    }
  }
}
