/*
 * Fetches background music for a template from a remote endpoint and lists music files stored on
 * the device. fetchBackgroundMusics suspends on a network request, then puts a default entry built
 * from the matching reader template at the front of the returned list, downloading that entry's
 * audio first. getMusics reads local files off the main thread, then measures each file's length
 * with MediaPlayer and formats it as a clock string. Neither method keeps state between calls.
 */
package app.audio4

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import app.audio2.getLocalMusics
import app.common.CommonUtils
import app.continuation.BgmListFailureCallback
import app.continuation.BgmListResumeCallback
import app.continuation.TemplateLabel
import app.net.request.RequestBuilder
import app.reader.ReaderTextUtils
import com.toon.novel.ease.R
import download4.FileDownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.community.audio.data.model.MusicData
import mobi.renvitec.community.audio.resource.BgmListResultModel
import mobi.renvitec.community.audio.resource.BgmResource
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import java.io.File
import java.text.SimpleDateFormat
import kotlin.coroutines.suspendCoroutine

/**
 * Remote music and templates through [remoteDispatcher]; local music is read with
 * app.audio2.getLocalMusics.
 */
class AudioRepository(
    private val remoteDispatcher: CommonUtils
) {

    companion object {
    }

    /**
     * 获取内创背景音乐
     */
    suspend fun fetchBackgroundMusics(
        context: Context,
        templateId: Long,
        templateType: Int
    ): BgmListResultModel? {
        // The coroutine stays suspended until the continuation handed to the two listeners is
        // resumed, so the result is whatever model or null they pass back.
        val result = suspendCoroutine<BgmListResultModel?> { continuation ->
            TemplateLabel(templateId, templateType)
            val request = RequestBuilder.Options()
                .execute("GET", "/api/v2/audio/tool/music/backgroundMusics", BgmListResultModel::class.java)
            request.successListener = BgmListResumeCallback(continuation)
            request.responseListener = BgmListFailureCallback(continuation)
        }

        // Template types 1, 2 and 3 each map to their own shared template; any other type gets no
        // default entry data.
        val localBgm: AudioCommunityTemplate? = when (templateType) {
            1 -> ReaderTextUtils.singTemplate
            2 -> ReaderTextUtils.storyTemplate
            3 -> ReaderTextUtils.template
            else -> null
        }
        // Download the template's default background music to a local file
        val outerUrl: String = localBgm?.defaultBgmUrl ?: ""
        // Only types 1 to 3 download, and a type whose template is null still tries with an empty
        // URL.
        val filePath = if (templateType in 1..3) {
            var file = FileDownloadManager.downloadToFile(outerUrl, null)
            file?.path
        } else {
            null
        }
        // The default entry starts out playing and selected, so it is the active choice when the
        // list is first shown.
        val defaultBgm =
            BgmResource().apply {
                id = localBgm?.bgmId ?: 0
                title = context.getString(R.string.ah)
                bgmUrl = localBgm?.defaultBgmUrl
                setFilePath(filePath)
                duration = localBgm?.durationMs ?: 0
                isDefault = true
                isPlaying = true
                isSelected = true
            }
        // Goes first in the list; if the request returned null or no data list, nothing is added
        // and null or the bare result comes back.
        result?.data?.add(0, defaultBgm)
        return result
    }

    /**
     * 获取本地歌曲
     */
    suspend fun getMusics(context: Context): List<MusicData> {
        val musicsAll = mutableListOf<MusicData>()
        // A null list from the local scan ends the call with an empty list.
        val list = withContext(Dispatchers.IO) {
            getLocalMusics()
        } ?: return emptyList()
        list.forEach { musicFile ->
            val mPath = musicFile.path
            val songName = musicFile.name
            val file = File(mPath)
            // Any failure to open or read the file, including a null player, gives a duration of 0
            // ms.
            val duration = try {
                MediaPlayer.create(context, Uri.parse(file.toString())).run {
                    val local = duration
                    release()
                    local
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0
            }
            // Milliseconds in a minute, so min * 60 is one hour (3,600,000 ms).
            val min = 60000
            var formatter = SimpleDateFormat("HH:mm:ss")
            val total = try {
                // Under an hour uses mm:ss: 185,000 ms gives "03:05"; 3,725,000 ms takes the
                // HH:mm:ss branch and gives "01:02:05".
                val date = if (duration < (min * 60)) {
                    formatter = SimpleDateFormat("mm:ss")
                    formatter.parse("00:00")
                } else {
                    formatter.parse("00:00:00")
                }
                // Parsing and formatting share one formatter and time zone, so adding the duration
                // to the parsed zero time formats as the elapsed time.
                date.time += duration.toLong()
                formatter.format(date)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                "error"
            }

            musicsAll.add(MusicData(mPath, songName, total))
        }
        return musicsAll
    }
}
