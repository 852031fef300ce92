/*
 * Decides whether a draft opens from its local cache or its remote copy. resolve returns
 * PASSEDTOCHOOSE when choice is allowed and a draft exists; otherwise resolveNewest compares the
 * two timestamps.
 */
package app.draft

import app.contribution4.DraftBundle

object CacheSourceResolver {
    fun resolve(
        merged: DraftBundle,
        allowChoose: Boolean
    ): CacheSource {
        val local = merged.novelLocalCachedData
        val remoteUpdate = merged.remoteModel
        val remoteData = remoteUpdate?.data

        if (allowChoose) {
            // With choice allowed, ONLY_REMOTE is returned only when there is neither a local
            // cache nor a remote draft, leaving nothing to choose between.
            if (
                local == null && remoteData?.draftInfo == null) {
                return CacheSource.ONLY_REMOTE
            }
            return CacheSource.PASSEDTOCHOOSE
        }

        // 不允许选择时，用新的
        return resolveNewest(merged)
    }

    fun resolveNewest(
        merged: DraftBundle,
    ): CacheSource {
        val local = merged.novelLocalCachedData
        val localSaveTime = local?.timestamp ?: -1L
        val remoteUpdate = merged.remoteModel
        val updateTime = remoteUpdate?.data?.draftInfo?.updateTime ?: 0L
        // Before the comparison, the remote draftInfo fields are copied onto the remote data, so a
        // caller taking ONLY_REMOTE sees the draft's title, files and media.
        if (updateTime > 0 && remoteUpdate != null) {
            remoteUpdate.data?.draftInfo?.let { draftInfo ->
                remoteUpdate.data?.title = draftInfo.title
                remoteUpdate.data?.updateTime = draftInfo.updateTime
                remoteUpdate.data?.fileId = draftInfo.fileId
                remoteUpdate.data?.fileUrl = draftInfo.fileUrl
                remoteUpdate.data?.images = draftInfo.images
                remoteUpdate.data?.media = draftInfo.media
                remoteUpdate.data?.markdownFileUrl = draftInfo.markdownFileUrl
            }
        }

        // 远端更新时间为秒，本地时间戳为毫秒
        return if (localSaveTime >= updateTime * 1000) {
            CacheSource.ONLY_LOCAL
        } else {
            CacheSource.ONLY_REMOTE
        }

    }

}
