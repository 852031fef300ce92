/*
 * Holds the application, the store that receives the referrer, and a fixed tag.
 */
package deeplink

import android.app.Application

class ReferrerContext(
    val application: Application,
    val callback: ReferrerStore
) {
    val tag = "InstallReferrer"
}
