/*
 * Builds a log line such as "open <uri>: openByBrowser(true)", reading the cached browser flag
 * when invoked.
 */
package ads.h5

import android.net.Uri

class OpenByBrowserLog(private val uri: Uri) : () -> Any {

    override fun invoke(): Any = buildString {
        append("open ")
        append(uri)
        append(": openByBrowser(")
        append(H5AdNavigator.isOpenByBrowser())
        append(')')
    }
}
