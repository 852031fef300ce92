/*
 * Installs the platform's HTTP response cache for URL connections in an http folder under the app
 * cache directory.
 */
package app.startup2

import android.net.http.HttpResponseCache
import java.io.File

class HttpCacheInstaller(private val app: WXApplication) : () -> Unit {
    override fun invoke() {
            HttpResponseCache.install(File(app.cacheDir, "http"), 10485760)//10MB
        }
}
