/*
 * Turns a music file into a ComposeMusic object by parsing the file's bytes as JSON. Each parsed
 * result is kept in a shared map keyed by the file's absolute path, so later loads of the same
 * file skip the read. It also builds a per-file output path in the cache's output directory, named
 * from an MD5 of that path.
 */
package app.startup3

import app.buffer.CollectionUtils2
import app.storage.StorageUtils
import app.util2.FileUtils
import com.alibaba.fastjson.JSON
import mobi.renvitec.community.audio.composer.bean.ComposeMusic
import java.io.File

object ComposeMusicCache {

    @JvmField
    val composeMusicCache = HashMap<String, ComposeMusic>()

    @JvmStatic
    fun getOutputFile(musicFile: File): File {
        val fileName = "out_put_${CollectionUtils2.md5(musicFile.absolutePath)}${AudioConstants.extension}"
        val dirPath = "${StorageUtils.getCacheDir("output")}${File.separator}$fileName"
        return File(dirPath)
    }

    @JvmStatic
    fun loadComposeMusic(file: File): ComposeMusic? {
        val key = file.absolutePath
        var music = composeMusicCache[key]
        if (music == null) {
            music = computeComposeMusic(file)
        }
        // The result is null only when reading or parsing failed. Failures are not cached, so each
        // later call for that file tries the read again.
        return music ?: return null
    }

    private fun computeComposeMusic(file: File): ComposeMusic? {
        val realMusicBytes: () -> ByteArray = { FileUtils.readBytes(file) }
        var composeMusic: ComposeMusic? = null
        try {
            composeMusic = JSON.parseObject(realMusicBytes.invoke(), ComposeMusic::class.java)
        } catch (e: Exception) {
            AudioLogger.log(2, "ComposeMusicUtil", "getComposeMusicFromBytes error: $e")
        }
        if (composeMusic != null) {
            composeMusicCache[file.absolutePath] = composeMusic
        }
        return composeMusic
    }

}
