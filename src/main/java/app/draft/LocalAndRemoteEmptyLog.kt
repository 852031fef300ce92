/*
 * Builds a log line for when the local draft and the cloud draft are both empty, showing the two
 * nullable values as they are.
 */
package app.draft

import api.writing.ContentSyncInfo
import app.episode.edit.Article

class LocalAndRemoteEmptyLog(private val local: ContentSyncInfo?, private val remote: Article?) : () -> String {
    override fun invoke(): String {
        return "本地云端都为空${local},$remote"
    }
}
