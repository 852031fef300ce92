package common

import android.content.pm.ApplicationInfo

/**
 * Facts about the running build.
 */
object AppEnvironment {
    /**
     * Debuggable builds keep plain http urls, so that test servers without TLS stay reachable.
     */
    @JvmStatic
    fun skipForceHttps(): Boolean =
        (AppResources.context().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
