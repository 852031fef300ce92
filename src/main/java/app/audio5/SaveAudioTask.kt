/*
 * Writes the valid prefix of every chunk, in order, to filePath, then encodes that file to MP3 and
 * returns it. A missing path or a write exception gives null, and the stream is flushed and closed
 * in both cases.
 */
package app.audio5

import app.util2.AudioUtils
import java.io.File
import java.io.FileOutputStream

class SaveAudioTask(private val recorder: AudioRecorder) {
    suspend fun save(): File? {
        recorder.filePath?.let { path ->
            val parcelFile = File(path)
            val fos = FileOutputStream(parcelFile)
            try {
                recorder.chunks.forEach {
                    fos.write(it.first, 0, it.second)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            } finally {
                fos.flush()
                fos.close()
            }
            // Encoding runs only after the stream is closed, so the raw file is complete.
            AudioUtils.encodeToMp3(path, recorder.sampleRate, AudioUtils.getChannelCount(recorder.encodingType))
            return parcelFile
        } ?: return null
    }
}
