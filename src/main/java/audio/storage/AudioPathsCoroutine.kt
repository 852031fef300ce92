package audio.storage

import android.content.Context
import android.os.Environment
import app.util2.FileUtils

/**
 * Deletes the "Voices" and "Mix Audios" folders under the app's external music directory.
 */
class AudioPathsCoroutine(val context: Context) {
    suspend operator fun invoke(): Any? {
        // Only the "Mix Audios" deletion result is returned; the "Voices" result is dropped.
        FileUtils.deleteRecursivelyByPath("${context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath}/Voices/")
        return FileUtils.deleteRecursivelyByPath("${context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath}/Mix Audios/")
    }
}
