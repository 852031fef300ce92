/*
 * Prepares and publishes audio community works. openRecordPage picks the record screen from the
 * template's type and hands the template over through a shared field on ReaderTextUtils rather
 * than intent extras. uploadAndPost takes the recorded voice and accompaniment from RecordStore,
 * mixes them and reports the mix's start, failure or success as events. It then uploads the mixed
 * audio and any local images, replaces the model's local paths with the returned remote URLs and
 * posts the work. uploadFile turns DownloadManager2's callback-based upload into a suspend call
 * through FileUploadCallback.
 */
package mobi.renvitec.community.audio.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import caption.CaptionLine
import caption.CaptionParser
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import app.download.DownloadManager2
import app.audio.effect.RecordStore
import app.model4.UserInfo
import app.continuation.ValroDexFailureCallback
import app.continuation.ValroDexResumeCallback
import app.audio.mix.AudioMixer2
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.fm.FmRecordAndPreviewActivity
import mobi.renvitec.community.audio.quotation.QuotationRecordAndPreviewActivity
import mobi.renvitec.community.audio.singing.SingingRecordAndPreviewActivity
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import mobi.renvitec.community.audio.template.ValroDexApiModel
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel
import mobi.renvitec.community.audio.template.FmTemplate
import mobi.renvitec.community.audio.template.SingTemplate
import mobi.renvitec.community.audio.template.StoryTemplate
import app.ui.popup.ToastCompat
import download4.ProgressResult
import app.reader.ReaderTextUtils
import app.net.request.RequestBuilder
import app.util2.ActivityTracker
import java.io.File

object CommunityUtil {

    /**
     * The voice lines, each with the accompaniment line of the same start time under it (see
     * CaptionParser.parseMerged).
     */
    fun mergeCaptionLines(voice: String, accompaniment: String): List<CaptionLine>? {
        return CaptionParser().parseMerged(voice, accompaniment)
    }

    /**
     * Returns whatever ActivityTracker holds as current; openRecordPage reads it twice per launch,
     * once for the Intent's context and once to start the screen.
     */
    fun currentActivity(): Activity {
        return ActivityTracker.instance.currentActivity
    }

    enum class RecordMode {
        SINGING, QUOTATION, FM
    }

    /**
     * A failed result only shows its message, or "error" when the message is null, and opens
     * nothing. Otherwise SingTemplate opens the singing screen, FmTemplate the FM screen and
     * StoryTemplate the quotation screen; any other template type opens nothing.
     */
    fun openRecordPage(result: ProgressResult<*>, template: AudioCommunityTemplate) {
        if (result.isFailed) {
            ToastCompat.showShort(result.message ?: "error")
            return
        }
        if (template is SingTemplate) {
            // The field is set before startActivity so the new screen can read it; each template
            // type has its own field.
            ReaderTextUtils.singTemplate = template

            currentActivity().startActivity(
                Intent(
                    currentActivity(),
                    SingingRecordAndPreviewActivity::class.java
                )
            )
        } else if (template is FmTemplate) {
            ReaderTextUtils.template = template

            currentActivity().startActivity(
                Intent(
                    currentActivity(),
                    FmRecordAndPreviewActivity::class.java
                )
            )
        }
        else if (template is StoryTemplate) {
            ReaderTextUtils.storyTemplate = template

            currentActivity().startActivity(
                Intent(
                    currentActivity(),
                    QuotationRecordAndPreviewActivity::class.java
                )
            )
        }
    }

    // 合成音频，上传文件，提交到服务端
    suspend fun uploadAndPost(
        context: Context,
        model: ValroDexDetailResultModel,
        contentId: Int?,
        mentionedUsers: List<UserInfo>?,
        topicIds: List<String>?
    ): ValroDexApiModel {
        // Both audio inputs must already be in RecordStore; if either is missing, an
        // IllegalArgumentException is thrown before any mixing, event or upload.
        val voiceData = RecordStore.audioData
            ?: throw IllegalArgumentException("can't find voice data ")
        val accompanimentData = RecordStore.mixedAudioData
            ?: throw IllegalArgumentException("can't find accompaniment data ")
        val captionFile = RecordStore.captionList

        val audioMixer = AudioMixer2(context, voiceData, accompanimentData, captionFile)
        // A mix failure sends a "failed" event with the error message and is rethrown, so nothing
        // is uploaded; the "success" event is sent only after mixAudios returns.
        val audioWork = try {
            EventReporter.Event("TopicAudioRecordMix").apply {
                put("template_id", model.templateId.toInt())
                put("content_type", model.templateType)
                put("tags", model.tagIds)
                put("description", "start")
                send()
            }
            audioMixer.mixAudios()
        } catch (err: Exception) {
            EventReporter.Event("TopicAudioRecordMix").apply {
                put("template_id", model.templateId.toInt())
                put("content_type", model.templateType)
                put("tags", model.tagIds)
                put("error_message", err.message)
                put("description", "failed")
                send()
            }

            throw err
        }

        EventReporter.Event("TopicAudioRecordMix").apply {
            put("template_id", model.templateId.toInt())
            put("content_type", model.templateType)
            put("tags", model.tagIds)
            put("description", "success")
            send()
        }
        // The mixed result is uploaded as a file path, and its remote URL is later sent as
        // audio_path.
        model.audioUrl = uploadFile(audioWork, "audio/music", "mp3")

        val uploadedPathsMap = LinkedHashMap<String, String>()
        if (model.imageSeries != null) {
            model.imageSeries?.filter {
                it.startsWith("file://")
            }?.forEach {
                if (uploadedPathsMap.containsKey(it)) return@forEach
                val uploadPath = it.substring("file://".length)
                val remotePath = uploadFile(uploadPath, "audio/image", null)
                uploadedPathsMap[it] = remotePath
            }
        }

        // Local entries are replaced by their remote URLs in their original order; entries that
        // were already remote stay unchanged.
        model.imageSeries = model.imageSeries?.map {
            uploadedPathsMap[it] ?: it
        }

        // A cover that is also in the image series takes that image's URL instead of being
        // uploaded again.
        if (model.coverUrl?.let { uploadedPathsMap.containsKey(it) } == true) {
            model.coverUrl = uploadedPathsMap[model.coverUrl]
        }
        // Only a cover that is still local after that lookup is uploaded here.
        if (model.coverUrl?.startsWith("file://") == true) {
            val coverAsset = model.coverUrl?.substring("file://".length) ?: ""
            val coverUrl = uploadFile(coverAsset, "audio/image", null)
            uploadedPathsMap[model.coverUrl!!] = coverUrl
            model.coverUrl = coverUrl
        }

        // The request's listeners get this continuation, so the call stays suspended until they
        // resume it with the created work or an error.
        return suspendCoroutine {
            RequestBuilder.Options().apply {
                withParam("title", model.title)
                withParam("description", model.description)
                withParam("template_id", model.templateId)
                withParam("audio_path", model.audioUrl)
                withParam("cover_path", model.coverUrl)
                withParam("bg_pictures_id", model.imageSeriesId)
                withParam("duration", model.duration)
                // Optional values are sent only when non-null, and lists are sent as comma-joined
                // strings.
                model.imageEffect?.run {
                    withParam("animation_id", id)
                }
                model.imageSeries?.run {
                    withParam("bg_pictures_path", joinToString(","))
                }
                topicIds?.run {
                    withParam("topic_ids", joinToString(","))
                }
                mentionedUsers?.run {
                    // Each user becomes {"content": "@nickname", "user_id": id}, e.g. the nickname
                    // Ann gives "@Ann", and the whole array is sent as one JSON string.
                    val array = JSONArray()
                    forEach {
                        array.add(JSONObject().apply {
                            this.put("content", "@" + it.nickname)
                            this.put("user_id", it.id)
                        })
                    }
                    withParam("mentioned_users_json", array.toString())
                }
                topicIds?.run {
                    val topicIdList = joinToString(",")
                }
                withParam("content_id", contentId)
                cacheTimeout = -1
            }.execute(
                "POST",
                "/api/v2/audio/tool/user_work/create",
                ValroDexApiModel::class.java
            ).apply {
                successListener = ValroDexResumeCallback(it)
                responseListener = ValroDexFailureCallback(it)
            }
        }
    }

    /**
     * Returns the remote URL of the uploaded file, or throws the upload's error. A null extension
     * is sent as an empty string.
     */
    suspend fun uploadFile(path: String, key: String, extension: String?): String {
        return suspendCoroutine {
            val params = DownloadManager2.Params(
                File(path)
            )
            params.key = key
            params.extension = extension ?: ""
            val callback = FileUploadCallback(it)
            DownloadManager2.instance.upload(params, callback)
        }
    }

    /**
     * Only onResult is overridden. On success it resumes with result.url, or "" if that is null.
     * On failure it resumes with an IllegalStateException carrying result.message, which
     * propagates out of uploadAndPost.
     */
    class FileUploadCallback(val continuation: Continuation<String>) :
        DownloadManager2.EmptyCallback() {
        override fun onResult(result: DownloadManager2.Result) {
            if (result.success) {
                continuation.resumeWith(kotlin.Result.success(result.url ?: ""))
            } else {
                continuation.resumeWith(kotlin.Result.failure(IllegalStateException(result.message)))
            }
        }
    }
}
