/*
 * Builds the banner-ad-and-comment section entry for an episode on top of the section list kept by
 * SectionRegistry. It puts the ad data source and the episode's comments into one model.
 */
package app.reader5

import ad.debug.ReaderBannerModel
import app.comment3.CommentThreadPage
import reader.episode.EpisodeModuleLoader
import app.cartoon.viewbinder.BannerAdAndCommentModel
import app.cartoon.viewbinder.CommentBinderModel

/**
 * 构建章节的 Banner 广告和评论分区
 */
open class EpisodeSectionBuilder: SectionRegistry() {

    /**
     * Returns null when the loader has no episode; a missing comment result becomes a new
     * CommentThreadPage. The item is added whenever the section is registered and still empty. The
     * entry itself is returned only when canExposeOnCompletion is true.
     */
    fun buildEpisodeSection(episodeModuleLoader: EpisodeModuleLoader<*>, canExposeOnCompletion: Boolean): SectionEntry? {
        val te = episodeModuleLoader.episode ?: return null
        val comment = episodeModuleLoader.commentResult ?: CommentThreadPage()
        val type = SectionType.BannerAdAndComment
        return createSectionEntry(type, canExposeOnCompletion) {
            addItems(
                type,
                BannerAdAndCommentModel(
                    getDataSource(),
                    CommentBinderModel(comment, te)
                )
            )
        }
    }

    /**
     * The default throws, so subclasses must override this before the section's block runs.
     */
    open fun getDataSource(): ReaderBannerModel? = throw NullPointerException()

}
