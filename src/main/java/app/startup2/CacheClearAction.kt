/*
 * Clears the app's image caches, then deletes the picture library's cache-directory files, on the
 * calling thread.
 */
package app.startup2

import app.util2.CacheUtils
import com.luck.picture.lib.tools.PictureFileUtils

class CacheClearAction(private val app: WXApplication) : () -> Unit {
    override fun invoke() {
        CacheUtils.clearImageCaches(app)
        PictureFileUtils.deleteAllCacheDirFile(app)
    }
}
