/*
 * Runs AudioFileScanner's scan for local audio files on the IO dispatcher, so a main-thread caller
 * only suspends.
 */
package app.audio2

import app.media.files.AudioFileScanner
import app.util2.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun getLocalMusics(): List<File> = withContext(Dispatchers.IO) {
    val context = AppHelper.getContext()
    AudioFileScanner.scanAudioFiles(context)
}
