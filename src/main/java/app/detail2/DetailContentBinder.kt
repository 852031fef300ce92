/*
 * Builds the detail page's sections from the view model's detail data. If the content is
 * unavailable, it adds only a loading placeholder and a related-books list. Otherwise it appends
 * section adapters to the fragment's combined adapter, and the order they are added is the order
 * they appear on screen. It lowers fragment.targetPosition once for each section left without an
 * item. It then connects each view-model LiveData, scoped to viewLifecycleOwner, to the binder
 * that fills the matching section.
 */
package app.detail2

import androidx.lifecycle.Observer
import app.adapter.PlaceholderAdapter
import app.detail.ImageItemAdapter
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
import app.detail.StringItemAdapter
import app.detail.TagListHolder
import app.detail.UpdateInfo
import app.detail.UpdateInfoAdapter
import app.detail.UserCardAdapter
import app.fiction.model.FictionDetailResponse
import kotlin.jvm.internal.Lambda

class DetailContentBinder(private val fragment: BaseTabFragment): Lambda<Unit>(1), Function1<FictionDetailResponse?, Unit> {
    override fun invoke(model: FictionDetailResponse?) {
        // isUnavailable() can yield null, and the comparison with true treats null as available,
        // so only an explicit true takes this branch.
        if (fragment.viewModel.isUnavailable() == true) {
            val placeholderHolder0 = PlaceholderHolder()
            // The holder is added before its item is set, and notifyDataSetChanged then makes the
            // loading row appear.
            fragment.adapter.addAdapter(placeholderHolder0)
            placeholderHolder0.item = LoadingItem()
            placeholderHolder0.notifyDataSetChanged()

            val placeholderAdapter0 = RelatedBooksAdapter(fragment.viewModel.contentId, fragment.viewModel.type)
            fragment.adapter.addAdapter(placeholderAdapter0)

            // Suggestions feed the placeholder-branch RelatedBooksAdapter through
            // SuggestionObserver, not SuggestionBinder.
            fragment.viewModel.alsoLikeLive.observe(fragment.viewLifecycleOwner, Observer(SuggestionObserver(placeholderAdapter0)))
            // Returning here skips every other section and observer, so in this state only
            // suggestions update the page.
            return
        }
        // The detail is read from the view model, not from the observed value
        val it = fragment.viewModel.detailResult.value?.data ?: return

        val adapter2 = fragment.adapter
        val adapter3 = (TagListHolder(fragment.viewModel.contentId))
        // A comparison of `!= false` is true for a null list as well as an empty one, so the row
        // is dropped only when both lists are null or empty. For example, empty tags and null
        // activityTags lower targetPosition by one.
        if ((it.tags?.isEmpty() != false) && (it.activityTags?.isEmpty() != false)) {
            // A section left without an item shows no row, so the tab row sits one position
            // higher.
            fragment.targetPosition--
        } else {
            adapter3.item = DetailTagData(it.tags, it.activityTags, it.type)
        }

        // The tag adapter is added whether or not it has an item, so later sections keep their
        // relative order.
        adapter2.addAdapter(adapter3)

        val adapter1 = fragment.adapter
        val adapter = (UpdateInfoAdapter())
        // The update-info row needs updateDays. When it is null, the row stays empty and
        // targetPosition drops again, so content with no tags and no update days ends two
        // positions lower.
        it.updateDays?.let { days ->
            adapter.item = UpdateInfo(
                it.isEnd,
                it.type,
                it.contentDescription,
                days,
                it.copyrightType
            )
        } ?: run {
            fragment.targetPosition--
        }

        adapter1.addAdapter(adapter)
        if (fragment.hasReadButton()) {
            val readButton = ReadButtonHolder().also {
                it.item = ReadButtonItem(
                    fragment.viewModel.contentId,
                    fragment.viewModel.type,
                    fragment.viewModel.pageType()
                )
            }
            fragment.adapter.addAdapter(readButton)
            // fastPlayData is observed only when the read button exists, and each value goes to
            // ReadButtonRefresher for that holder.
            fragment.viewModel.fastPlayData.observe(
                fragment.viewLifecycleOwner,
                Observer(ReadButtonRefresher(readButton))
            )
        }

        val imageAdapter = ImageItemAdapter(fragment.viewModel.contentId, fragment.viewModel.type)
        fragment.adapter.addAdapter(imageAdapter)

        // Runs after the banner adapter is added, so a tab's highlights follow the banner.
        fragment.setupHighlights()

        val hotComment = CommentListHolder(fragment.viewModel.contentId)
        fragment.adapter.addAdapter(hotComment)

        val userCardAdapter = UserCardAdapter()
        fragment.adapter.addAdapter(userCardAdapter.apply {
            // Inside apply, `it` still names the detail data, so the author is set only when it is
            // non-null.
            it.author?.let { item = it }
        })

        val fansRankingAdapter = FansRankingAdapter(fragment.viewModel.contentId)
        fragment.adapter.addAdapter(fansRankingAdapter)

        val commentAdapter = CommentAdapter(fragment.viewModel.contentId)
        fragment.adapter.addAdapter(commentAdapter)

        // Runs after the comment adapter is added, so a tab's own content follows the comments.
        fragment.setupContent()

        val seriesAdapter = SeriesAdapter(fragment.viewModel.contentId)
        fragment.adapter.addAdapter(seriesAdapter)

        val relatedAdapter = RelatedBooksAdapter(fragment.viewModel.contentId, fragment.viewModel.type)
        fragment.adapter.addAdapter(relatedAdapter)

        // The announcement row is skipped when pageType() is 2. Otherwise it is added even if
        // announcement is null.
        if (fragment.viewModel.pageType() != 2) {
            val announcementAdapter = StringItemAdapter().apply { item = it.announcement }
            fragment.adapter.addAdapter(announcementAdapter)
        }

        // This placeholder is the last section this method adds.
        fragment.adapter.addAdapter(PlaceholderAdapter(56))

        // Observers are registered only after every adapter is in place, so any value delivered to
        // them lands in an adapter that has already been added.
        fragment.viewModel.extendLive.observe(fragment.viewLifecycleOwner,
            Observer(BannerShowHandler(fragment, imageAdapter))
        )
        // HotCommentBinder and SeriesBinder keep the detail data read at this point, not any later
        // value of detailResult.
        fragment.viewModel.commentsLive.observe(
            fragment.viewLifecycleOwner,
            Observer(HotCommentBinder(hotComment, it))
        )
        fragment.viewModel.rewardLive.observe(
            fragment.viewLifecycleOwner,
            Observer(RewardBinder(fansRankingAdapter))
        )

        // RalriRiaBinder gets the hot-comment holder as well as the comment adapter because it
        // updates both.
        fragment.viewModel.ralriRiaLive.observe(
            fragment.viewLifecycleOwner,
            Observer(RalriRiaBinder(commentAdapter, hotComment))
        )

        fragment.viewModel.seriesLive.observe(
            fragment.viewLifecycleOwner,
            Observer(SeriesBinder(seriesAdapter, it))
        )

        fragment.viewModel.alsoLikeLive.observe(
            fragment.viewLifecycleOwner,
            Observer(SuggestionBinder(relatedAdapter))
        )
    }
}
