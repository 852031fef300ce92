/*
 * Builds a ContentInfo from a FictionInfo's author fields, its id and isFollower, plus the given
 * author name and tags. Each target field takes exactly the source field assigned below. When
 * author is null, contentId falls back to 0 and every other author-derived field becomes null.
 */
package detail.mapper

import app.comic.model.ContentDetail
import app.fiction.model.FictionDetailResponse
import model.content.ContentInfo

object ContentDetailMapper {

    @JvmStatic
    fun mapContentDetail(
        contentDetailResultDataModel: FictionDetailResponse.FictionInfo,
        authorName: String?,
        tags: List<ContentDetail.AdvertiseContent>?
    ): ContentInfo {
        val contentInfo = ContentInfo()

        contentInfo.contentId = contentDetailResultDataModel.author?.userId ?: 0L
        contentInfo.status = contentDetailResultDataModel.id
        contentInfo.title = contentDetailResultDataModel.author?.imageUrl
        contentInfo.coverUrl = contentDetailResultDataModel.author?.name
        contentInfo.episodes = contentDetailResultDataModel.author?.medals
        contentInfo.finished = contentDetailResultDataModel.isFollower
        contentInfo.author = authorName
        contentInfo.description = contentDetailResultDataModel.author?.clickUrl
        contentInfo.tags = tags

        return contentInfo
    }

}
