/*
 * Builds, only when invoked, a message from the activity's toString, ".onCreate before root:" and
 * the URI, which prints null if absent.
 */
package belnotra

import android.app.Activity
import android.net.Uri

class RootBeforeCreateMessage(private val activity: Activity, private val uri: Uri?) : () -> String {
    override fun invoke(): String {
        return "$activity.onCreate before root: $uri"
    }

}
