/*
 * Turns a PCM recording path into a playable media item off the main thread, and returns null when
 * the file is missing. When there is no sibling .mp3, it encodes one using the player's sampleRate
 * and channel count.
 */
package app.audioplayer

import app.util2.AudioUtils
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun MgtAudioPlayer.getPCMMediaItem(uriString: String): MediaItem? =
    withContext(Dispatchers.IO) {
        if (File(uriString).exists()) {
            // Prefers an existing .mp3 next to the .pcm file.
            val file = File(uriString.replace(".pcm", ".mp3"))
            val mp3Path = if (file.exists()) {
                file.absolutePath
            } else {
                AudioUtils.encodeToMp3(
                    uriString, sampleRate, AudioUtils.getChannelCount(channelConfig)
                )
            }
            MediaItem.Builder().setUri(mp3Path).build()
        } else {
            null
        }
    }
