/*
 * Loads a sing template by id, requires type 1 and an initialised instrument library, then fetches
 * its default background music and makes sure a decoded PCM version exists. Progress and the
 * finished template reach the caller through postValue on the given LiveData, driven by a
 * SingBgmDownloadListener. The source file is downloaded with getResourceFile and handled on the
 * main thread. Decoding is then either skipped because a cached output is present, or started in
 * the background as a WaveformGenerator task.
 */
package audio.template.loader

import androidx.lifecycle.MutableLiveData
import app.continuation.GenericFailureCallback
import app.continuation.GenericResumeCallback
import app.net.request.RequestBuilder
import app.startup3.ComposeMusicCache
import audio.instrument.MusicInstrumentUtil
import download3.DownloadManager2
import download4.ProgressResult
import handler.WorkerHelper
import kotlin.coroutines.suspendCoroutine
import mobi.renvitec.community.audio.template.SingTemplate
import mobi.renvitec.community.audio.template.SingTemplateResultModel
import musiccache.WaveformGenerator
import musiccache.WaveformGeneratorTask
import java.io.File

class SingTemplateLoader {


 
    suspend fun loadSingTemplateResource(
        templateId: Long,
        result: MutableLiveData<ProgressResult<SingTemplate>>
    ) {
        val templateResult: SingTemplateResultModel? = suspendCoroutine {
            val options = RequestBuilder.Options()
            options.withParam("template_id", templateId)
            options.execute(
                "GET",
                "/api/v2/audio/tool/templateDetail",
                SingTemplateResultModel::class.java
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
        if (template.templateType != 1) {
            result.postValue(ProgressResult.empty())
            return
        }
        // There are three outcomes: true continues, false posts an empty result, and null returns
        // without posting anything, which leaves the LiveData unchanged.
        when (MusicInstrumentUtil.ensureInit()) {
            true -> {}
            false -> {
                result.postValue(ProgressResult.empty())
                return
            }

            null -> return
        }
        fun callback(prog: ProgressResult<SingTemplate>) {
            result.postValue(prog)
        }


        val bgmResourceUrl = template.defaultBgmUrl

        fun checkFiles(bgmUrl: String?) {
            if (bgmUrl == null) {
                callback(ProgressResult.empty())
                return
            }
            // Called on the main thread, because getResourceFile is asked to deliver its result
            // there.
            fun loadBgm(file: File?) {
                if (file == null) {
                    callback(ProgressResult.empty())
                    return
                }
                val listener = SingBgmDownloadListener(::callback, template, file, bgmUrl)
                // reuse the decoded PCM file when it already exists
                val pcmFile = ComposeMusicCache.getOutputFile(file)
                // File.length returns 0 for a missing file, so an absent or empty cache output
                // falls through to decoding.
                val length = File(pcmFile.absolutePath).length()
                if (length > 0L && pcmFile.isFile) {
                    listener.onFileReady(pcmFile, length)
                } else {
                    val manager = DownloadManager2.DEFAULT
                    val generator = WaveformGenerator(file, listener)
                    // The task is only queued when this new generator has not started; either way
                    // the generator is stored as the manager's current generator.
                    if (!generator.started.get()) {
                        WorkerHelper.runInBackground(WaveformGeneratorTask(generator))
                    }
                    manager.currentGenerator = generator
                }
            }
            getResourceFile(bgmUrl, true) { file -> loadBgm(file) }
        }
        checkFiles(bgmUrl = bgmResourceUrl)
    }

}
