/*
 * Fetches an FM template's detail, checks that it is type 3, then downloads its default background
 * music and reports the outcome through the given LiveData. The request is bridged into the
 * coroutine with suspendCoroutine, whose continuation is handed to both the success and response
 * listeners. A missing response, missing data or any other template type ends with a single empty
 * ProgressResult.
 */
package audio.template.loader

import androidx.lifecycle.MutableLiveData
import app.continuation.GenericFailureCallback
import app.continuation.GenericResumeCallback
import app.net.request.RequestBuilder
import download4.FileDownloadManager
import download4.ProgressResult
import handler.WorkerHelper
import kotlin.coroutines.suspendCoroutine
import mobi.renvitec.community.audio.template.FmTemplate
import mobi.renvitec.community.audio.template.FmTemplateResultModel

class FmTemplateLoader {


    suspend fun loadFmTemplateResource(
        templateId: Long,
        result: MutableLiveData<ProgressResult<FmTemplate>>
    ) {
        // Suspends until one of the two listeners resumes the continuation; a null value is
        // handled like a failed lookup below.
        val templateResult: FmTemplateResultModel? = suspendCoroutine {
            val options = RequestBuilder.Options()
            options.withParam("template_id", templateId)
            options.execute(
                "GET",
                "/api/v2/audio/tool/templateDetail",
                FmTemplateResultModel::class.java
            ).also { builder ->
                builder.successListener = GenericResumeCallback(continuation = it)
                builder.responseListener = GenericFailureCallback(continuation = it)
            }
        }
        if (templateResult == null) {
            result.postValue(ProgressResult.empty())
            return
        }
        val template = templateResult.data
        if (template == null) {
            result.postValue(ProgressResult.empty())
            return
        }
        if (template.templateType != 3) {
            result.postValue(ProgressResult.empty())
            return
        }
        fun callback(prog: ProgressResult<FmTemplate>) {
            result.postValue(prog)
        }


        // One instance with total 100 is mutated and posted for every later outcome: progress -1
        // on failure, or progress 100 with the template attached on success.
        val progressResult = ProgressResult<FmTemplate>(0, 100, null)
        val bgmUrl = template.defaultBgmUrl

        fun checkFiles(bgmUrl: String?) {
            if (bgmUrl == null) {
                progressResult.progress = -1
                progressResult.message = "default bgm url is null"
                callback(progressResult)
                return
            }
            // The download runs on a worker thread, so the result is delivered through postValue
            // rather than from the calling coroutine.
            WorkerHelper.postSuspend {
                val file = FileDownloadManager.downloadToFile(bgmUrl, null)
                if (file == null) {
                    progressResult.progress = -1
                } else {
                    progressResult.progress = progressResult.total
                    progressResult.result = template
                }
                callback(progressResult)
            }
        }
        checkFiles(bgmUrl = bgmUrl)
    }


}
