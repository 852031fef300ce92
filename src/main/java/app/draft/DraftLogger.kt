package app.draft

import app.diagnostics2.DebugLog

/**
 * Debug log of a draft save: which content and draft, where the save came from (e.g. "BackSave")
 * and whether it succeeded.
 */
object DraftLogger {
    fun logSave(contentId: Int, draftId: Int, source: String, success: Boolean) {
        DebugLog.d("DraftSave") { "$source content $contentId draft $draftId success $success" }
    }
}
