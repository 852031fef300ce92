/*
 * Builds a log line that puts a local draft file id and a cloud draft file id next to the local
 * md5 and the md5 from the last successful sync.
 */
package app.draft

import api.writing.ContentSyncInfo

class DraftFileMd5MismatchLog(
    private val localFileId: Int,
    private val remoteFileId: Int,
    private val info: ContentSyncInfo
) : () -> String {

    override fun invoke(): String {
        return "本地草稿文件id:${localFileId},云端草稿文件id:${remoteFileId},本地md5:${info.localMd5},上次同步成功的md5:${info.remoteMd5}"
    }
}
