package app.contribution.role

import app.comic.model.ChatMessage
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.error.ActionWorker
import java.io.File
import java.util.regex.Pattern

class BeldaVikMediaAdapter {
    // input
    var draftId: Int = 0
    var contentId: Int = 0
    var overrideDraftId: Int = -1 // <= 0, not used

    /**
     * Matches, for example, "beldavik/12--1/": digits, then "--1", then a slash.
     */
    private val mediaPathPattern = Pattern.compile("dialognovel/([0-9])+--1/")
    private val isFileIoEnabled = lazy { ActionWorker.obtain(ActionWorker.WorkerType.FileIO) }


    // An item needs no handling unless its local file lies in a temporary "-1" draft directory
    fun shouldSkipItem(item: ChatMessage): Boolean {
        val imagePath: CharSequence? = item.imagePath
        // An item with a non-empty imagePath is skipped, whatever its file path.
        if (!imagePath.isNullOrEmpty()) {
            return true
        }
        val imageFilePath: CharSequence? = item.imageFilePath?.takeIf { it.isNotEmpty() }
        if (imageFilePath != null) {
            return !mediaPathPattern.matcher(imageFilePath).find()
        }
        return true
    }

    fun getDraftDirectory(): String {
        // Zero or below falls back to draftId. For example, contentId 5 and draftId 7 give
        // ".../beldavik/d-5-7/".
        val dirId = if (overrideDraftId <= 0) draftId else overrideDraftId
        return File(AppHelper.getContext().filesDir, "beldavik/d-$contentId-$dirId").toString() + "/"
    }

    companion object {
        /**
         * Read once per process. A missing config defaults to enabled, and any non-zero value
         * enables.
         */
        val isMediaAdapterEnabled: Lazy<Boolean> = lazy {
            ConfigUtil.getIntOrDefault(AppHelper.getContext(), "reader.dialog_novel_media_adapter", 1) != 0
        }
    }
}
