/*
 * Holds the app-private shared preferences store named base_download.
 */
package app.audio6

import android.content.Context
import app.util2.AppHelper

object DownloadPrefs {
    val prefs = AppHelper.getApplication()
        .getSharedPreferences("base_download", Context.MODE_PRIVATE)
}
