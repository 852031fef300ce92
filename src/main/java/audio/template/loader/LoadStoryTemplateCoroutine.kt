package audio.template.loader

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.continuation.GenericFailureCallback
import app.continuation.GenericResumeCallback
import download4.ProgressResult
import mobi.renvitec.community.audio.template.StoryTemplate
import mobi.renvitec.community.audio.template.StoryTemplateResultModel
import app.net.request.RequestBuilder
import java.util.LinkedList
import kotlin.coroutines.suspendCoroutine

/**
 * 加载声音模板详情.
 */
suspend fun loadStoryTemplateResource(
    templateId: Long,
    result: MutableLiveData<ProgressResult<StoryTemplate>>
) {
    // Suspends until one of the two request listeners resumes it; a null model is handled just
    // below.
    val model: StoryTemplateResultModel? = suspendCoroutine { continuation ->
        val options = RequestBuilder.Options()
        options.withParam("template_id", templateId)
        val builder = options.execute("GET", "/api/v2/audio/tool/templateDetail", StoryTemplateResultModel::class.java)
        builder.successListener = GenericResumeCallback(continuation)
        builder.responseListener = GenericFailureCallback(continuation)
    }
    val data = model?.data
    if (model == null || data == null) {
        result.postValue(ProgressResult.empty())
        return
    }

    // Only template type 2 is loaded; any other type posts an empty result.
    if (data.templateType != 2) {
        result.postValue(ProgressResult.empty())
        return
    }

    val updateState: (ProgressResult<StoryTemplate>) -> Unit = { result.postValue(it) }

    val error: () -> Unit = { updateState(ProgressResult.empty()) }

    // A template without background music counts as a failure.
    if (data.defaultBgmUrl == null) {
        error()
        return
    }
    //下载资源
    val urls = LinkedList<String>()
    // The background music URL is always the first entry in the download list.
    urls.add(data.defaultBgmUrl!!)

    // The return inside this inline forEach leaves the whole function, so one scene with an empty
    // image URL stops every download from being posted.
    data.dialogueScenes?.forEach { scene ->
        if (TextUtils.isEmpty(scene.imageUrl)) {
            error()
            return
        }
        urls.add(scene.imageUrl!!)
        scene.dialogues?.let { dialogues ->
            val audios = dialogues.filter { !TextUtils.isEmpty(it.audioUrl) }
            val audioUrls = audios.map { it.audioUrl!! }
            urls.addAll(audioUrls)
        }
    }

    // All URLs download in parallel under one lock; the template is attached once the last one
    // arrives, and the first failure posts an empty result. For example, music, 2 scene images
    // and 3 dialogue audios give a total of 6. This function returns without waiting for them.
    @Suppress("UNCHECKED_CAST")
    ResourceListFetcher(urls, data).getResourceList(
        lock = Any(),
        callback = { updateState(it as ProgressResult<StoryTemplate>) },
        failedAction = error
    )
}
