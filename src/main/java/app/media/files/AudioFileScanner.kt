package app.media.files

import android.content.Context
import android.provider.MediaStore
import java.io.File

/**
 * Finds the audio files on the device through the media store.
 */
object AudioFileScanner {

    /**
     * The audio files that the media store lists and that still exist, newest first. Without
     * read access to storage the list is empty.
     */
    fun scanAudioFiles(context: Context): List<File> {
        val files = ArrayList<File>()
        val projection = arrayOf(MediaStore.Audio.Media.DATA)
        try {
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                val column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                while (cursor.moveToNext()) {
                    val path = cursor.getString(column) ?: continue
                    val file = File(path)
                    if (file.isFile) files.add(file)
                }
            }
        } catch (e: SecurityException) {
            // no permission to read storage
        }
        return files
    }
}
