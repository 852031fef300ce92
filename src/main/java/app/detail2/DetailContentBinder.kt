package app.detail2

import androidx.lifecycle.Observer
import app.adapter.PlaceholderAdapter
import app.detail.AnnouncementAdapter
import app.detail.BannerAdapter
import app.detail.CommentAdapter
import app.detail.CommentListHolder
import app.detail.DetailTagData
import app.detail.FansRankingAdapter
import app.detail.LoadingItem
import app.detail.PlaceholderHolder
import app.detail.ReadButtonHolder
import app.detail.ReadButtonItem
import app.detail.RelatedBooksAdapter
import app.detail.SeriesAdapter
import app.detail.UpdateInfo
import app.detail.UpdateInfoAdapter
import app.detail.UserCardAdapter
import app.fiction.model.FictionDetailResponse
import kotlin.jvm.internal.Lambda

/**
 * Builds the detail page's sections as a run of adapters, in a fixed order, each time the observed
 * detail changes.
 */
class DetailContentBinder(private val fragment: DetailFragment): Lambda<Unit>(1), Function1<FictionDetailResponse?, Unit> {
    override fun invoke(model: FictionDetailResponse?) {
        // An unavailable title shows only a loading placeholder and related books, and then stops.
        if (fragment.viewModel.isUnavailable() == true) {
            val placeholderHolder0 = PlaceholderHolder()
            fragment.adapters.addAdapter(placeholderHolder0)
            placeholderHolder0.item = LoadingItem()
            placeholderHolder0.notifyDataSetChanged()

            val placeholderAdapter0 = RelatedBooksAdapter(fragment.contentId(), fragment.contentType())
            fragment.adapters.addAdapter(placeholderAdapter0)

            // Suggestions feed the placeholder-branch RelatedBooksAdapter through
            // SingleItemAdapter, not SuggestionBinder.
            fragment.viewModel.suggestions.observe(fragment.viewLifecycleOwner, Observer(SingleItemAdapter(placeholderAdapter0)))
            return
        }
        // The detail is read from the view model, not from the observed value
        val it = fragment.viewModel.detailResponse.value?.data ?: return

        val adapter2 = fragment.adapters
        val adapter3 = (DetailTagData(fragment.contentId()))
        // A null list counts as empty, so tags show only if one of the two lists has an entry.
        if ((it.tags?.isEmpty() != false) && (it.activityTags?.isEmpty() != false)) {
            // fragment.count drops by one for each section left without an item.
            fragment.count--
        } else {
            adapter3.item = DetailTagData.Payload(it.tags, it.activityTags, it.type)
        }

        // Added even when it has no item, so the adapter sequence is the same either way.
        adapter2.addAdapter(adapter3)

        val adapter1 = fragment.adapters
        val adapter = (UpdateInfoAdapter())
        // Update info is shown only when updateDays is present.
        it.updateDays?.let { days ->
            adapter.item = UpdateInfo(
                it.isEnd,
                it.type,
                it.contentDescription,
                days,
                it.copyrightType
            )
        } ?: run {
            fragment.count--
        }

        adapter1.addAdapter(adapter)
        if (fragment.hasReadButton()) {
            val readButton = ReadButtonHolder().also {
                it.item = ReadButtonItem(
                    fragment.contentId(),
                    fragment.contentType(),
                    fragment.viewModel.pageType()
                )
            }
            fragment.adapters.addAdapter(readButton)
            // The button's state keeps changing after the first bind, so it is observed rather
            // than set once.
            fragment.viewModel.readButtonState.observe(
                fragment.viewLifecycleOwner,
                Observer(ReadButtonBinder(readButton))
            )
        }

        val imageAdapter = BannerAdapter(fragment.contentId(), fragment.contentType())
        fragment.adapters.addAdapter(imageAdapter)

        // Runs after the banner adapter is added.
        fragment.refreshHeader()

        val hotComment = CommentListHolder(fragment.contentId())
        fragment.adapters.addAdapter(hotComment)

        val userCardAdapter = UserCardAdapter()
        fragment.adapters.addAdapter(userCardAdapter.apply {
            // With no author, the card keeps its item unset.
            it.author?.let { item = it }
        })

        val fansRankingAdapter = FansRankingAdapter(fragment.contentId())
        fragment.adapters.addAdapter(fansRankingAdapter)

        val commentAdapter = CommentAdapter(fragment.contentId())
        fragment.adapters.addAdapter(commentAdapter)

        // Runs after the comment adapter is added.
        fragment.refreshCommentsHeader()

        val seriesAdapter = SeriesAdapter(fragment.contentId())
        fragment.adapters.addAdapter(seriesAdapter)

        val relatedAdapter = RelatedBooksAdapter(fragment.contentId(), fragment.contentType())
        fragment.adapters.addAdapter(relatedAdapter)

        // Page type 2 has no announcement section.
        if (fragment.viewModel.pageType() != 2) {
            val announcementAdapter = AnnouncementAdapter().apply { item = it.announcement }
            fragment.adapters.addAdapter(announcementAdapter)
        }

        // Fixed spacer, kept last so it follows every content section.
        fragment.adapters.addAdapter(PlaceholderAdapter(56))

        // Observers are added only after every adapter exists, and are bound to the view's
        // lifecycle so they stop with it.
        fragment.viewModel.bannerResult.observe(fragment.viewLifecycleOwner,
            Observer(BannerShowHandler(fragment, imageAdapter))
        )
        fragment.viewModel.hotComments.observe(
            fragment.viewLifecycleOwner,
            Observer(HotCommentBinder(hotComment, it))
        )
        fragment.viewModel.elvoDex.observe(
            fragment.viewLifecycleOwner,
            Observer(RewardBinder(fansRankingAdapter))
        )

        fragment.viewModel.scoreComments.observe(
            fragment.viewLifecycleOwner,
            Observer(RalriRiaBinder(commentAdapter, hotComment))
        )

        fragment.viewModel.seriesResult.observe(
            fragment.viewLifecycleOwner,
            Observer(SeriesBinder(seriesAdapter, it))
        )

        fragment.viewModel.suggestions.observe(
            fragment.viewLifecycleOwner,
            Observer(SuggestionBinder(relatedAdapter))
        )
    }
}
