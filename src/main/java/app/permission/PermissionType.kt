/*
 * Pairs each permission with the ids of its description and title strings, which showPrompt reads
 * for each row. The three storage entries share one pair of strings.
 */
package app.permission

import android.Manifest
import com.toon.novel.ease.R

enum class PermissionType(val permission: String, val descId: Int, val titleId: Int) {

    Camera(
        Manifest.permission.CAMERA,
        R.string.auo,
        R.string.aup
    ),

    Recorder(
        Manifest.permission.RECORD_AUDIO,
        R.string.aus,
        R.string.aut
    ),

    ExternalStorage(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        R.string.auu,
        R.string.auv
    ),

    ExternalImages(
        Manifest.permission.READ_MEDIA_IMAGES,
        R.string.auu,
        R.string.auv
    ),

    ExternalAudio(
        Manifest.permission.READ_MEDIA_AUDIO,
        R.string.auu,
        R.string.auv
    ),

    Location(
        Manifest.permission.ACCESS_FINE_LOCATION,
        R.string.auq,
        R.string.aur
    );
}
