package app.storage

import app.util2.AppContext
import java.io.File

/** Folders the app keeps its generated files in. */
object StorageUtils {

    /** The absolute path of the cache folder [name], created when missing. */
    @JvmStatic
    fun getCacheDir(name: String): String {
        val dir = File(AppContext.getApplication().cacheDir, name)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
}
