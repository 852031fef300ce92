/*
 * Rebuilds the read-more list from the currently selected view state. The Int argument is never
 * read. The list is filled in order: header items, an optional title, and a body chosen by
 * retryCount. The body is followed by a continue button, or replaced by a spacer when it is empty.
 * The adapter is then reset and fully refreshed. Finally, a read event is recorded when header or
 * action data exists.
 */
package readmore

import app.carousel.ContinueItem
import app.carousel.ContinueButtonItem
import app.fiction.SpacerItem
import app.carousel.EpisodeTitleItem
import app.carousel.NovelEpisodeContentItem
import app.util2.AppHelper
import app.content5.WatchedEpisodeCache
import cartoon.reader.Cover
import cartoon.reader.EpisodeContentItem
import mobi.renvitec.module.basereader.utils.ReadContentTracker
import mobi.renvitec.readmore.ReadMoreActivity

internal class ReadMoreContentUpdater(private val activity: ReadMoreActivity) :
    Function1<Int?, Unit> {
    override fun invoke(t: Int?) {
        // An item must be selected before this runs; a null value throws here.
        val viewState = activity.viewModel.selectedItem!!
        activity.binding.textView.text = viewState.playInfo?.title
        activity.items.clear()
        activity.items.addAll(activity.headerItems)
        if (viewState.label.isNotEmpty())
            activity.items.add(EpisodeTitleItem(viewState.label))
        // Each case selects a body type: 1 gives image episodes, 2 a single text item, 4 chat
        // messages. Any other value, or missing data, yields null.
        val collection = when (viewState.retryCount) {
            1 -> {
                val actionInfo = viewState.actionState
                val covers = actionInfo?.data
                // Without action data, every image gets an empty watermark with a null URL and 0×0
                // size.
                val actionWatermark = if (actionInfo != null) {
                    Cover(
                        actionInfo.watermarkUrl,
                        actionInfo.watermarkWidth,
                        actionInfo.watermarkHeight
                    )
                } else {
                    Cover(null, 0, 0)
                }
                covers?.takeIf { it.isNotEmpty() }?.mapIndexed { index, b ->
                    b.index = index
                    EpisodeContentItem(
                        b,
                        viewState.count,
                        actionWatermark,
                        viewState.playInfo?.id
                    )
                }
            }
            2 -> {
                viewState.subtitle?.let { listOf(NovelEpisodeContentItem(it)) }
            }
            4 -> {
                viewState.headerInfo?.chatMessages?.takeIf { it.isNotEmpty() }?.map {
                    ContinueItem(it)
                }
            }
            else -> null
        }
        // A null or empty body gets a single spacer and no continue button.
        if (collection.isNullOrEmpty()) {
            activity.items.add(SpacerItem())
        } else {
            activity.items.addAll(collection)
            activity.items.add(ContinueButtonItem())
        }

        activity.adapter.resetItems2(activity.items)
        activity.adapter.notifyDataSetChanged()

        // Header info takes priority over the action state as the tracked episode.
        val resp = viewState.headerInfo ?: viewState.actionState
        if (resp == null) {
            // The message is built but not logged
            val emptyMessage = { "EmptyModelInReadMore${activity.contentId}" }
            // Without either source, the list is still shown but no read event is recorded.
            return
        }
        activity.contentTracker.recordEpisode(
            ReadMoreTracker(
                resp,
                viewState,
                activity.contentType.toString(),
                ReadContentTracker.PageSource(
                    activity.referrerPageInfo?.name,
                    "阅读页相关推荐",
                    viewState.playInfo?.trackId
                ),
                WatchedEpisodeCache.isEpisodeWatched(
                    AppHelper.getApplication(),
                    resp.contentId,
                    resp.episodeId
                )
            )
        )
    }
}
