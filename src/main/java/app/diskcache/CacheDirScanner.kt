/*
 * Scans the app's internal and external files and cache directories and builds one DiskSpaceState
 * event per top-level entry with its size. It then passes DiskCacheManager.pendingTags to the
 * callback. While scanning, it appends stray .dex file paths to that shared list. The callback
 * sees those paths because it runs only after all four directories are done.
 */
package app.diskcache

import app.error.ErrorLogger
import app.util2.AppHelper
import app.util2.CacheUtils
import java.io.File
import mobi.renvitec.common.event.EventReporter

class CacheDirScanner(private val callback: (List<String>) -> Unit) : () -> Unit {
    override fun invoke() {
        // Labels are matched to directories by index, so both lists must keep the same order and
        // length.
        val dirNames = listOf("filesDir", "cacheDir", "externalFiles", "externalCache")
        val dirs = listOf(
            AppHelper.getApplication().filesDir,
            AppHelper.getApplication().cacheDir,
            AppHelper.getApplication().getExternalFilesDir(null),
            AppHelper.getApplication().externalCacheDir
        )
        dirs.forEachIndexed { index, dir ->
            val sizes = dir?.loadFile(dirNames[index]) ?: mutableMapOf()
            sizes.forEach {
                val builder = EventReporter.EventBuilder("DiskSpaceState")
                builder.put("path", it.key)
                builder.put("count", it.value)
                builder.build()
            }
        }
        callback.invoke(DiskCacheManager.pendingTags)
    }

    // Size of every entry directly under this directory, keyed by "<dirName>/<entry name>";
    // stray .dex files are collected into DiskCacheManager.pendingTags
    private fun File.loadFile(dirName: String): Map<String, Long> {
        val result = mutableMapOf<String, Long>()
        runCatching {
            if (exists() && isDirectory) {
                listFiles()?.forEach {
                    val size = CacheUtils.calculateSize(it)
                    // The size is divided by 1,000 with integer division, so 2,499 becomes 2.
                    result["$dirName/${it.name}"] = size / 1_000
                    // A name such as classes2.dex is collected, but classes.dex itself is not.
                    if (it.exists() && it.isFile && it.name.contains(".dex") && !it.name.contains("classes.dex")) {
                        val filePath = it.absolutePath
                        (DiskCacheManager.pendingTags as ArrayList<String>).add(filePath)
                    }
                }
            }
        }.onFailure {
            // A failure ends the scan of this directory only; entries gathered before it are still
            // returned.
            ErrorLogger.logError(it, false, null)
        }
        return result
    }
}
