/*
 * Mutable holder for an activity's request code, result code and intent.
 */
package novel.activityresult

import android.content.Intent

data class ActivityResultData(
    var requestCode: Int,
    var resultCode: Int,
    var data: Intent?
)
