/*
 * Carries one inserted picture together with its content and episode ids.
 */
package app.comment.ui

import app.comic.model.ContentDetail

class InsertPicData(
    val contentId: Int,
    val episodeId: Int,
    val pic: ContentDetail.ExtendInfo
)
