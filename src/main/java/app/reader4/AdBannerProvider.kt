package app.reader4

import ad.debug.ReaderBannerModel
import ads3.AdPosition
import app.comic.model.ComicEpisode
import app.fiction.model.BaseEpisode
import app.reader5.EpisodeSectionBuilder
import cartoon.reader.CartoonReadViewModel
import reader.episode.EpisodeModuleLoader

internal class AdBannerProvider(val sectionId:Int, val viewModel: CartoonReadViewModel): EpisodeSectionBuilder() {
    /**
     * Must be assigned before getDataSource runs, or the lateinit access throws.
     */
    lateinit var loader: EpisodeModuleLoader<ComicEpisode>
    /**
     * The loading config's background colour (its type), handed to the item layouts. Read once at
     * construction; later changes to the loading config are not seen.
     */
    val pageSize = viewModel.loadingConfig.type
    var adAllowed = true
    var cachedResponse: ComicEpisode? = null

    override fun getDataSource(): ReaderBannerModel? {
        // No banner without an episode; otherwise both the episode's showAd and adAllowed must be
        // true.
        val episode: BaseEpisode = loader.episode ?: return null
        if (episode.showAd && adAllowed) {
            return ReaderBannerModel(
                AdPosition.READER_COMICS,
                episode.toSummary()
            )
        }
        return null
    }
}
