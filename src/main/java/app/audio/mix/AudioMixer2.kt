/*
 * Mixes a voice PCM track with an optional accompaniment track and optional caption clips into one
 * PCM file, then encodes it to MP3. mixAudios drives the work: it reads every source as chunks
 * sized by AudioRecord's minimum buffer, loops the accompaniment up to the voice length, writes a
 * prefix covering the voice delay, and hands the rest to writeMixedFrames. A positive delay leads
 * with accompaniment (or captions alone when there is no accompaniment), while a negative delay
 * leads with voice alone. The prefix writers return the bytes and chunk count they wrote so the
 * mix loop can continue the timeline and offset its indices, and captionIndex carries caption
 * alignment from the prefix into the loop.
 */
package app.audio.mix

import android.content.Context
import android.media.AudioRecord
import android.os.Environment
import android.os.Looper
import app.util2.AudioUtils
import mobi.renvitec.module.base.models.AudioData
import mobi.renvitec.module.base.models.CaptionAudioData
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min
import app.util2.FileUtils

/**
 * captionIndex is instance state shared by the writer methods and is never reset in mixAudios, so
 * a second run on the same instance starts from whatever value the previous run left.
 */
class AudioMixer2(
    @JvmField val context: Context,
    @JvmField val voice: AudioData,
    @JvmField val accompaniment: AudioData,
    @JvmField val captions: List<CaptionAudioData>?
) {

    /**
     * Frame index at which the current caption began. Caption chunks are read at an offset from
     * it. It stays set across the prefix writers and the mix loop, and is changed when a caption's
     * startTime falls within the chunk just written.
     */
    @JvmField
    var captionIndex = 0

    /**
     * Returns the volume at a position from a list of ramps. Inside a segment it interpolates
     * linearly from startVolume toward endVolume. After segments it holds the endVolume of the
     * last one, in list order, that ends at or before the position. Otherwise, or when volumes is
     * null or empty, it returns defaultVolume.
     */
    fun getVolumeAt(volumes: List<AudioData.VolumeData>?, defaultVolume: Float, position: Long): Float {
        var vol = defaultVolume
        // 优先找到 position 正好落在的 segment
        val exact = volumes?.firstOrNull { position in it.startPosition..it.endPosition }
        if (exact != null) {
            // Example: a segment 0..1000 ramping 0.2 to 0.6 at position 250 gives delta 0.4 × 250
            // / 1000 = 0.1, so the volume is 0.3; a falling ramp 0.6 to 0.2 gives 0.5. Bounds are
            // inclusive, so a position shared by one segment's end and the next one's start takes
            // the first in list order.
            val delta = abs(exact.endVolume - exact.startVolume) * (position - exact.startPosition) /
                    (exact.endPosition - exact.startPosition)
            vol = if (exact.startVolume < exact.endVolume) exact.startVolume + delta else exact.startVolume - delta
        } else {
            // 找到 position 之前最后一个 segment
            val before = volumes?.filter { it.endPosition <= position }
            if (!before.isNullOrEmpty()) vol = before.last().endVolume
        }
        return vol
    }

    /**
     * Loops chunks so the accompaniment lasts at least maxLength chunks. When the list is shorter,
     * it cycles indices from 0, wrapping back to 0, and collects maxLength + 1 chunks, which are
     * appended to accompaniment.bytesAndSizes rather than to the argument. Example: 3 chunks and
     * maxLength 5 collect 0,1,2,0,1,2, so a list of 3 grows to 9. A shorter list must not be
     * empty, because index 0 is read first.
     */
    fun padBytesAndSizes(
        bytesAndSizes: MutableList<Pair<ByteArray, Int>>,
        maxLength: Int
    ) {
        if (bytesAndSizes.size < maxLength) {
            val tmpList = ArrayList<Pair<ByteArray, Int>>()
            var index = 0
            while (tmpList.size <= maxLength) {
                tmpList.add(bytesAndSizes[index])
                if (index == bytesAndSizes.size - 1) {
                    index = 0
                } else {
                    index++
                }
            }
            accompaniment.bytesAndSizes?.addAll(tmpList)
        }
    }

    fun mixAudios(): String {
        val isMainThread = Thread.currentThread() === Looper.getMainLooper().thread
        if (isMainThread) {
            throw RuntimeException("Cannot be called on the main thread.")
        }
        // The intermediate PCM gets a per-second timestamped name in the Mix Audios folder of the
        // app's external music directory; the folder is created if needed.
        val outputFilePath = "${context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath}/Mix Audios/" +
                SimpleDateFormat(
                    "yyyyMMdd-HHmmss",
                    Locale.getDefault()
                ).format(Date()) +
                ".pcm"
        FileUtils.getOrCreateDir("${context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath}/Mix Audios/")
        FileUtils.deletePathIfExists(outputFilePath)
        val voiceFilePath = voice.filePath
        var accompanimentFilePath = accompaniment.filePath
        if (voiceFilePath.isNullOrEmpty()) {
            throw RuntimeException("Voice data cannot be null.")
        }
        // The voice's minimum record buffer becomes the chunk size for every source, so chunk
        // indices from different tracks cover equal time only if those tracks share the voice's
        // PCM format.
        val minBufferSize = AudioRecord.getMinBufferSize(
            voice.sampleRateInHz, voice.channelConfig, voice.audioFormat
        )
        if (captions != null && captions.isNotEmpty()) {
            for (timestamp in captions) {
                timestamp.bytesAndSizes =
                    AudioUtils.readPcmChunks(File(timestamp.filePath), minBufferSize)
            }
        }
        voice.bytesAndSizes = AudioUtils.readPcmChunks(File(voiceFilePath), minBufferSize)
        // Any accompaniment path not ending in ".pcm" is decoded first. A null path leaves
        // accompaniment.bytesAndSizes null, and the mix runs without accompaniment.
        if (accompanimentFilePath != null && !accompanimentFilePath.endsWith(".pcm")) {
            accompanimentFilePath = AudioUtils.decodeToPcm(accompanimentFilePath)
            if (accompanimentFilePath.isNullOrEmpty()) {
                throw RuntimeException("Fail to decode the accompaniment mp3 file to pcm file.")
            }
        }
        accompaniment.bytesAndSizes =
            accompanimentFilePath?.let { AudioUtils.readPcmChunks(File(it), minBufferSize) }
        val voiceBytesAndSizes = voice.bytesAndSizes ?: emptyList()
        val voiceBytesAndSizesSize = voiceBytesAndSizes.size
        val accompanimentBytesAndSizes = accompaniment.bytesAndSizes
        val outputStream = FileOutputStream(outputFilePath)
        try {
            // Padding happens before minSize is taken, so with accompaniment present minSize
            // normally equals the voice chunk count.
            accompanimentBytesAndSizes?.let { padBytesAndSizes(it, voiceBytesAndSizesSize) }
            val minSize = accompanimentBytesAndSizes?.size?.let { min(it, voiceBytesAndSizesSize) }
                ?: voiceBytesAndSizesSize
            val delayDuration = voice.delayDuration
            var playedBytes = 0L
            var playedDurationIndex = 0
            // delayDuration, compared against getDurationMs results, picks the prefix. A positive
            // value writes a lead-in before the voice starts, a negative value writes the first
            // part of the voice alone, and zero goes straight to the mix loop. The returned pair
            // seeds playedBytes and playedDurationIndex.
            when {
                delayDuration > 0L -> {
                    // Without accompaniment, the voice chunks here only measure the delay;
                    // writeVoicePrefix writes caption audio, not voice.
                    val prefixPair = if (accompanimentBytesAndSizes != null)
                        writeAccompanimentPrefix(accompanimentBytesAndSizes, delayDuration, minSize, playedBytes, playedDurationIndex, outputStream)
                    else
                        writeVoicePrefix(voiceBytesAndSizes, delayDuration, minSize, playedBytes, playedDurationIndex, outputStream)
                    playedBytes = prefixPair.first
                    playedDurationIndex = prefixPair.second
                }
                delayDuration < 0L -> {
                    val voicePair = writeVoiceOnly(voiceBytesAndSizes, delayDuration, minSize, playedBytes, playedDurationIndex, outputStream)
                    playedBytes = voicePair.first
                    playedDurationIndex = voicePair.second
                }
            }
            // The mix loop continues from the prefix's byte total so its timestamps follow on, and
            // it uses playedDurationIndex to skip chunks the prefix already consumed.
            writeMixedFrames(voiceBytesAndSizes, accompanimentBytesAndSizes, delayDuration, minSize, playedBytes, playedDurationIndex, outputStream)
        } catch (e: Exception) {
            // Errors are logged and rethrown; the finally block still closes the stream, and MP3
            // encoding is skipped.
            e.printStackTrace()
            throw e
        } finally {
            outputStream.flush()
            outputStream.close()
        }
        val mp3FilePath = AudioUtils.encodeToMp3(
            outputFilePath,
            voice.sampleRateInHz,
            AudioUtils.getChannelCount(voice.channelConfig)
        )
        // A null or empty path from encodeToMp3 is treated as failure.
        if (mp3FilePath.isNullOrEmpty()) {
            throw RuntimeException("Fail to encode to mp3 file.")
        }
        return mp3FilePath
    }

    // 将字幕、伴奏与人声逐帧混合后写出
    fun writeMixedFrames(
        voiceBytesAndSizes: List<Pair<ByteArray, Int>>,
        accompanimentBytesAndSizes: List<Pair<ByteArray, Int>>?,
        delayDuration: Long,
        minSize: Int,
        playedBytes: Long,
        playedIndex: Int,
        outputStream: FileOutputStream
    ) {
        // Mixes one chunk per source each iteration, using constant gains (defaultVolume ×
        // volumeThreshold) for voice and accompaniment rather than the volumes envelopes used by
        // the prefix writers. totalBytes starts at the prefix total, so durationMs is the position
        // on the output timeline.
        var totalBytes = playedBytes
        // With a negative delay, the prefix already used playedIndex voice chunks, so the loop
        // runs that many fewer times. With a positive delay, accIdx can reach minSize - 1 +
        // playedIndex, so the accompaniment list must hold that many chunks.
        for (i in 0 until minSize - (if (delayDuration < 0L) playedIndex else 0)) {
            // Example: if a positive-delay prefix wrote 25 chunks, voice chunk 0 pairs with
            // accompaniment chunk 25. If a negative-delay prefix wrote 25 voice chunks,
            // accompaniment chunk 0 pairs with voice chunk 25.
            val accIdx = if (delayDuration > 0L) i + playedIndex else i
            val voiceIdx = if (delayDuration < 0L) i + playedIndex else i
            val accPair = accompanimentBytesAndSizes?.get(accIdx)
            val voicePair = voiceBytesAndSizes[voiceIdx]
            val accFrame = accPair?.first
            val voiceFrame = voicePair.first
            totalBytes += voicePair.second.toLong()
            val durationMs = AudioUtils.getDurationMs(
                totalBytes,
                voice.sampleRateInHz,
                voice.audioFormat,
                AudioUtils.getChannelCount(voice.channelConfig)
            )
            // Every caption shares one gain: the first caption's defaultVolume (1 when there are
            // none) scaled by the accompaniment's volumeThreshold.
            val captionVolume = (captions?.takeIf { it.isNotEmpty() }?.get(0)?.defaultVolume ?: 1f) *
                    accompaniment.volumeThreshold
            // A caption matches while durationMs lies in [startTime, startTime + duration],
            // inclusive at both ends; when several overlap, the first in list order supplies the
            // frame.
            val matchingCaptions = captions?.filter {
                durationMs in it.startTime..(it.startTime + it.duration)
            }?.takeIf { it.isNotEmpty() }
            val previousMs = AudioUtils.getDurationMs(totalBytes - voicePair.second, voice.sampleRateInHz, voice.audioFormat, AudioUtils.getChannelCount(voice.channelConfig))
            // A caption whose startTime falls in (previousMs, durationMs], the span of this chunk,
            // resets captionIndex to the current absolute chunk index, so that caption's chunks
            // are read from 0. With a positive delay the absolute index adds playedIndex, matching
            // the index the prefix writer stored.
            captions?.firstOrNull { it.startTime > previousMs && it.startTime <= durationMs }
                ?.let { captionIndex = if (delayDuration > 0L) i + playedIndex else i }
            // Example: with captionIndex 30 and absolute index 34, caption chunk 4 is read. A
            // caption that started during the prefix keeps the prefix's captionIndex and continues
            // without restarting.
            val captionFrame = matchingCaptions?.get(0)?.bytesAndSizes
                ?.get(if (delayDuration > 0L) i - captionIndex + playedIndex else i - captionIndex)
                ?.first?.let { AudioUtils.applyVolume(it, captionVolume) }
            val accompanimentVolume = accompaniment.defaultVolume * accompaniment.volumeThreshold
            val accompanimentPlayFrame = accFrame?.let { AudioUtils.applyVolume(it, accompanimentVolume) }
            val voiceVolume = voice.defaultVolume * voice.volumeThreshold
            val voicePlayFrame = AudioUtils.applyVolume(voiceFrame, voiceVolume)
            // Only non-null frames are mixed, so chunks without a matching caption or without
            // accompaniment mix fewer sources.
            outputStream.write(
                AudioUtils.mixAudio(
                    listOfNotNull(captionFrame, accompanimentPlayFrame, voicePlayFrame)
                )
            )
        }
    }

    // 返回 (累计字节数, 已写出的帧数)
    fun writeAccompanimentPrefix(
        accompanimentBytesAndSizes: List<Pair<ByteArray, Int>>,
        delayDuration: Long,
        minSize: Int,
        startBytes: Long,
        startIndex: Int,
        outputStream: FileOutputStream
    ): Pair<Long, Int> {
        // Writes accompaniment from chunk 0, plus any caption active at that time, until the
        // output reaches delayDuration; voice is absent here. Example: with 40 ms chunks and a
        // delay of 100, the chunks ending at 40 and 80 ms are written, then the one ending at 120
        // ms is rolled back, giving (bytes of two chunks, 2) from (0, 0).
        var totalBytes = startBytes
        var index = startIndex
        for (i in 0 until minSize) {
            val accPair = accompanimentBytesAndSizes[i]
            val accFrame = accPair.first
            totalBytes += accPair.second.toLong()
            val durationMs = AudioUtils.getDurationMs(
                totalBytes,
                accompaniment.sampleRateInHz,
                accompaniment.audioFormat,
                AudioUtils.getChannelCount(accompaniment.channelConfig)
            )
            if (durationMs > delayDuration) {
                // 当前帧超出延迟时长，回退其字节数，由后续混音循环写入
                totalBytes -= accPair.second
                break
            }
            // Caption gain follows the accompaniment's volumes envelope. It falls back to the
            // first caption's defaultVolume (1 with no captions) where no segment contains or
            // precedes the position.
            val captionVolume = captions?.takeIf { it.isNotEmpty() }?.get(0)?.defaultVolume ?: 1f
            val currentAccompanimentVolume = getVolumeAt(accompaniment.volumes, captionVolume, durationMs)
            val matchingCaptions = captions?.filter {
                durationMs in it.startTime..(it.startTime + it.duration)
            }?.takeIf { it.isNotEmpty() }
            val previousMs = AudioUtils.getDurationMs(totalBytes - accPair.second, accompaniment.sampleRateInHz, accompaniment.audioFormat, AudioUtils.getChannelCount(accompaniment.channelConfig))
            // Here i equals the absolute chunk index, because mixAudios starts this writer at
            // index 0; writeMixedFrames relies on that when it adds playedIndex.
            captions?.firstOrNull { it.startTime > previousMs && it.startTime <= durationMs }?.let { captionIndex = i }
            val captionFrame = matchingCaptions?.get(0)?.bytesAndSizes
                ?.get(i - captionIndex)
                ?.first?.let { AudioUtils.applyVolume(it, currentAccompanimentVolume) }
            // The accompaniment follows its own volumes envelope, falling back to its
            // defaultVolume.
            val accompanimentPlayVolume = getVolumeAt(accompaniment.volumes, accompaniment.defaultVolume, durationMs)
            val accompanimentPlayFrame = AudioUtils.applyVolume(accFrame, accompanimentPlayVolume)
            outputStream.write(
                AudioUtils.mixAudio(listOfNotNull(captionFrame, accompanimentPlayFrame))
            )
            index++
        }
        return Pair(totalBytes, index)
    }

    // 返回 (累计字节数, 已写出的帧数)
    fun writeVoicePrefix(
        voiceBytesAndSizes: List<Pair<ByteArray, Int>>,
        delayDuration: Long,
        minSize: Int,
        startBytes: Long,
        startIndex: Int,
        outputStream: FileOutputStream
    ): Pair<Long, Int> {
        // Used for a positive delay without accompaniment. Voice chunks only measure elapsed time.
        // What gets written is the active caption chunk at the envelope-derived caption gain, or
        // mixAudio of an empty list where no caption plays. The voice itself starts at chunk 0 in
        // writeMixedFrames.
        var totalBytes = startBytes
        var index = startIndex
        for (i in 0 until minSize) {
            val voicePair = voiceBytesAndSizes[i]
            totalBytes += voicePair.second.toLong()
            val durationMs = AudioUtils.getDurationMs(
                totalBytes,
                voice.sampleRateInHz,
                voice.audioFormat,
                AudioUtils.getChannelCount(voice.channelConfig)
            )
            if (durationMs > abs(delayDuration)) {
                // 当前帧超出延迟时长，回退其字节数，由后续混音循环写入
                totalBytes -= voicePair.second
                break
            }
            val captionVolume = captions?.takeIf { it.isNotEmpty() }?.get(0)?.defaultVolume ?: 1f
            val currentAccompanimentVolume = getVolumeAt(accompaniment.volumes, captionVolume, durationMs)
            val matchingCaptions = captions?.filter {
                durationMs in it.startTime..(it.startTime + it.duration)
            }?.takeIf { it.isNotEmpty() }
            val previousMs = AudioUtils.getDurationMs(totalBytes - voicePair.second, voice.sampleRateInHz, voice.audioFormat, AudioUtils.getChannelCount(voice.channelConfig))
            captions?.firstOrNull { it.startTime > previousMs && it.startTime <= durationMs }?.let { captionIndex = i }
            val captionFrame = matchingCaptions?.get(0)?.bytesAndSizes
                ?.get(i - captionIndex)
                ?.first?.let { AudioUtils.applyVolume(it, currentAccompanimentVolume) }
            outputStream.write(
                AudioUtils.mixAudio(listOfNotNull(captionFrame))
            )
            index++
        }
        return Pair(totalBytes, index)
    }

    // 返回 (累计字节数, 已写出的帧数)
    fun writeVoiceOnly(
        voiceBytesAndSizes: List<Pair<ByteArray, Int>>,
        delayDuration: Long,
        minSize: Int,
        startBytes: Long,
        startIndex: Int,
        outputStream: FileOutputStream
    ): Pair<Long, Int> {
        // Used for a negative delay: writes the opening |delayDuration| of voice alone, shaped by
        // the voice's volumes envelope. Captions are not mixed here, and captionIndex is not
        // updated.
        var totalBytes = startBytes
        var index = startIndex
        for (i in 0 until minSize) {
            val voicePair = voiceBytesAndSizes[i]
            val voiceFrame = voicePair.first
            totalBytes += voicePair.second.toLong()
            val durationMs = AudioUtils.getDurationMs(
                totalBytes,
                voice.sampleRateInHz,
                voice.audioFormat,
                AudioUtils.getChannelCount(voice.channelConfig)
            )
            // Example: with a delay of -100 and 40 ms chunks, two voice chunks are written, and
            // the mix loop resumes at voice chunk 2.
            if (durationMs > abs(delayDuration)) {
                // 当前帧超出延迟时长，回退其字节数，由后续混音循环写入
                totalBytes -= voicePair.second
                break
            }
            val voiceVolume = getVolumeAt(voice.volumes, voice.defaultVolume, durationMs)
            val voicePlayFrame = AudioUtils.applyVolume(voiceFrame, voiceVolume)
            outputStream.write(AudioUtils.mixAudio(listOf(voicePlayFrame)))
            index++
        }
        return Pair(totalBytes, index)
    }
}
