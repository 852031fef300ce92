/*
 * Plays one looping background track through the player built in BaseAudioPlayer, held as a single
 * lazy instance. playUri picks a media item for a URL and starts playback. applyVolumeForPosition
 * turns a position into a volume taken from the track's volume ranges. pause keeps the loaded
 * item, but stop clears it, so playUri must run again after stop.
 */
package app.audioplayer

import android.content.Context
import app.buffer.CollectionUtils2
import app.util2.AppHelper
import app.util2.ResultState
import app.util2.isValidUrl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import renvitec.mobi.mgtdownloader.audio.AudioDownloadService
import mobi.renvitec.module.base.models.BackgroundMusicData
import kotlin.math.abs
import kotlin.math.roundToInt

class AudioPlayer : BaseAudioPlayer() {

    private val prefs = AppHelper.getApplication()
        .getSharedPreferences("base_download", Context.MODE_PRIVATE)

    companion object {
        // Renames the JVM getter of the lazy property so it does not clash with getInstance below.
        @get:JvmName("instanceValue")
        private val instance by lazy { AudioPlayer() }
        @JvmStatic
        fun getInstance() = instance
    }

    fun playUri(position: Long, uriString: String) {
        player.apply {
            // Stored paths are keyed by the MD5 of the URL.
            val cachedPath = prefs.getString(CollectionUtils2.md5(uriString), null)
            val isValid = isValidUrl(cachedPath)
            // Drops a stored path that is no longer valid.
            cachedPath?.takeIf { !isValid }?.let {
                prefs.edit().remove(CollectionUtils2.md5(uriString)).apply()
            }
            // Reads the preference again rather than reusing cachedPath. Without a valid stored
            // path, the download service supplies the item for the URL.
            val audioPathResult = if (isValid) {
                ResultState.DataState(
                    MediaItem.fromUri(prefs.getString(CollectionUtils2.md5(uriString), null) ?: "")
                )
            } else {
                ResultState.EmptyState
            }
            val mediaUri = when (audioPathResult) {
                is ResultState.EmptyState -> {
                    AudioDownloadService.getMediaItemForUrl(AppHelper.getContext(), uriString)
                }
                is ResultState.DataState -> audioPathResult.value
            }
            setMediaItem(mediaUri)
            repeatMode = Player.REPEAT_MODE_ALL
            // Seeks after setMediaItem, because setMediaItem resets the position.
            seekTo(position)
            prepare()
            play()
        }
    }

    fun setVolumePercent(percent: Int) {
        // Maps 0–100 onto the player's 0–1 volume scale, so 30 gives 0.3.
        player.volume = percent / 100.0f
    }

    fun applyVolumeForPosition(bg: BackgroundMusicData?, position: Long) {
        val timeSec = (position / 1000).toInt()
        // Takes the first range, in list order, whose seconds contain the position, then
        // interpolates linearly. For a range from 10 s to 20 s going from volume 20 to 60,
        // position 15 s gives 20 + 40·5/10 = 40. A range whose start equals its end gets a span of
        // 0.5, so the division is never by zero.
        bg?.volumes?.find { exist ->
            timeSec >= exist.startPosition && timeSec <= exist.endPosition
        }?.let { volumeData ->
            val lastPos = if (timeSec == volumeData.startPosition && timeSec == volumeData.endPosition) {
                volumeData.startPosition + 0.5
            } else {
                volumeData.endPosition.toDouble()
            }
            val diff = abs(volumeData.endVolume - volumeData.startVolume)
            //匀速变化
            val out = when {
                (volumeData.startVolume < volumeData.endVolume) -> {
                    (volumeData.startVolume + diff * (timeSec - volumeData.startPosition) / (lastPos - volumeData.startPosition)).roundToInt()
                }
                else -> {
                    (volumeData.startVolume - diff * (timeSec - volumeData.startPosition) / (lastPos - volumeData.startPosition)).roundToInt()
                }
            }
            setVolumePercent(out)
        } ?: kotlin.run {
            // When no range contains the position, the volume falls back in turn to the end volume
            // of the last listed range already passed, then the track's initial volume, then 30
            // when there is no track data.
            bg?.volumes?.filter { it.endPosition <= timeSec }?.takeIf { it.isNotEmpty() }?.let { list ->
                val latest = list.last()
                setVolumePercent(latest.endVolume)
            } ?: kotlin.run {
                bg?.let {
                    setVolumePercent(it.initialVolume)
                } ?: kotlin.run {
                    setVolumePercent(30)
                }
            }
        }
    }

    override fun pause() {
        player.playWhenReady = false
    }
    override fun stop() {
        // Stopping and clearing the media items also drops the item and position, unlike pause.
        player.stop()
        player.clearMediaItems()
    }
}
