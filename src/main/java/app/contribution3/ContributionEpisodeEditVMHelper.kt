/*
 * Builds a ContentSyncInfo cache record for a novel episode and writes it to local storage. The
 * caller must set the @JvmField fields, draftRepository and contributionNovelEpisode before
 * calling doCacheCreatedNovelContent, since the lateinit properties throw if read unset. The
 * method copies the images and takes the draft id from a successful upload result, or else from
 * the repository. It then fills in the title, hashes and format and launches the save on
 * Dispatchers.IO. When the save reports back, a second IO launch runs
 * ContributionEpisodeCacheSaver with this helper, the record, the saved flag and the original
 * result.
 */
package app.contribution3

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import api.writing.ContentSyncInfo
import app.comic.model.ContentStatResponse
import app.comic.model.EpisodeResponse.EpisodeData
import app.contribution4.DraftRepository
import app.contribution4.SaveLocalCacheByIdCoroutine
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import app.draft.LocalDraftHelper
import app.fiction.model.DraftImage
import app.util2.ActivityTracker
import app.util2.ApiRequests
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import novel.NovelFormat

class ContributionEpisodeEditVMHelper {
    @JvmField var contentId = 0
    @JvmField var fileId = 0
    @JvmField var title = ""
    @JvmField var charCount = 0
    @JvmField var foreword = false
    @JvmField var images: List<DraftImage>? = null
    @JvmField var saveCounter = 0
    lateinit var draftRepository: DraftRepository
    @JvmField var savedLiveData: MutableLiveData<Boolean>? = null
    @JvmField var draftIdLiveData: MutableLiveData<Int>? = null
    lateinit var contributionNovelEpisode: EpisodeData

    /**
     * Returns the image copy placed on the episode. It is null when images is null or empty or the
     * copy fails. The method returns as soon as the save is launched, before the save finishes.
     */
    suspend fun doCacheCreatedNovelContent(result: ContentStatResponse?): List<DraftImage>? {
        val cachedData = ContentSyncInfo()
        cachedData.contentId = this.contentId
        var copyImages: List<DraftImage>? = null
        try {
            // 复制图片信息
            val rawImages = images
            if (rawImages != null) {
                if (rawImages.isNotEmpty()) {
                    // Deep copy by fastjson serialise-then-parse, so the path rewriting below
                    // leaves the caller's images list untouched; any throw leaves copyImages null.
                    copyImages = JSON.parseArray(
                        JSON.toJSONString(images),
                        DraftImage::class.java
                    )
                }
            }
        } catch (e: Throwable) {
            // Cannot perform deep copy
        }
        // Each image with a local draft path gets imageUrl set to that path and imageKey cleared;
        // images without a local path keep their values.
        copyImages?.let {
            it.forEach { image ->
                image.localDraftImagePath?.let { imagePath ->
                    image.imageUrl = imagePath
                    image.imageKey = null
                }
            }
        }
        // 将图片放入EpisodeData
        contributionNovelEpisode.images = copyImages
        // The server branch is taken only when ApiRequests reports success and data is non-null; a
        // null result or a failed upload falls through to a fresh draft id.
        val responseData = result?.data
        if (ApiRequests.isSuccessResponse(result) && responseData != null) {
            // 上传成功，将服务端返回的信息提取到cachedData中
            LocalDraftHelper.copyUpdateResult(cachedData, responseData)
            // 更新草稿ID
            contributionNovelEpisode.id = responseData.id
        } else {
            // 获取草稿ID
            val draftId = draftRepository.createDraftId()
            contributionNovelEpisode.id = draftId
            cachedData.id = draftId
            // A repository id of 0, or one equal to contentId, is replaced on the record by a
            // LocalDraftHelper id, while contributionNovelEpisode.id keeps the repository value.
            if (draftId == 0 || draftId == contentId) {
                // 本地草稿
                // 生成 ID
                cachedData.id = LocalDraftHelper(contentId).createLocalDraftId(contentId)
            }
            // 草稿首次创建时，需要设置以下属性值
            cachedData.timestamp = System.currentTimeMillis()
            // Timestamp, character count and file id are set only on this path; on success they
            // stay as copyUpdateResult left them.
            cachedData.charCount = this.charCount
            cachedData.fileId = this.fileId
        }
        // 设置标题
        cachedData.title = this.title
        // An empty or null title falls back to string a12, read through the tracked current
        // activity.
        if (TextUtils.isEmpty(cachedData.title)) {
            cachedData.title =
                ActivityTracker.getInstance().currentActivity.getString(R.string.a12)
        }
        // 设置草稿数据
        cachedData.data = JSON.toJSONString(contributionNovelEpisode)
        // The episode is serialised into data only after its images and id are set, so both are in
        // the stored JSON. remoteMd5 is the draft hash on success and the literal "remote"
        // otherwise.
        if (ApiRequests.isSuccessResponse(result) && responseData != null) {
            // 远程草稿的MD5值
            cachedData.remoteMd5 = LocalDraftHelper.getDraftHash(cachedData)
            val md5Log = { "md5: ${cachedData.remoteMd5}, draftId is ${cachedData.id}" }
        } else {
            cachedData.remoteMd5 = "remote"
        }
        cachedData.is_foreword = this.foreword
        cachedData.localMd5 = LocalDraftHelper.getDraftHash(cachedData)
        cachedData.contentType = NovelFormat.MARKDOWN.getIntValue()
        // Posts the string resource id R.string.b4_, not cachedData.id; postValue hands the value
        // to the main thread asynchronously.
        draftIdLiveData?.postValue(R.string.b4_)
        // 在 IO 线程中保存本地缓存，保存完成后再在 IO 线程中处理结果
        val saveTask = SaveLocalCacheByIdCoroutine(this.draftRepository, cachedData.id, JSON.toJSONString(
            cachedData
        )) { saved: Boolean? ->
            val callbackDispatcher = Dispatchers.IO
            // Handles the save's outcome in its own GlobalScope job on Dispatchers.IO; a null
            // saved flag is passed on as false.
            val callbackLaunch = HookHolder<Unit>()
            // The holder is created before the launch and filled with the wrapped job after it,
            // and LaunchSafeJob receives the holder, so the running job can reach its own wrapper.
            callbackLaunch.hook = ExceptionAwareCollector<Unit>(GlobalScope.launch(callbackDispatcher) {
                LaunchSafeJob(this, {
                    ContributionEpisodeCacheSaver(this@ContributionEpisodeEditVMHelper, cachedData, saved == true, result).run()
                }, callbackLaunch)
            })
        }
        // GlobalScope jobs are not tied to any lifecycle, so the save keeps running after the
        // caller's screen or scope is gone.
        val dispatcher = Dispatchers.IO
        val safeLaunch = HookHolder<Unit>()
        safeLaunch.hook = ExceptionAwareCollector<Unit>(
            GlobalScope.launch(dispatcher) { LaunchSafeJob(this, { saveTask.run() }, safeLaunch) }
        )
        return copyImages
    }

}
