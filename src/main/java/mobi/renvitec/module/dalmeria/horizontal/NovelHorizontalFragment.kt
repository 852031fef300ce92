/*
 * Hosts the reader's horizontal pager. submitPages replaces the adapter's page list and picks the
 * selected index for each update type, while pagerListener handles turns past either end, taps and
 * selections. pager reads binding, so it works only after onCreateView sets binding; onViewCreated
 * then registers a layout listener and attaches pageAdapter. Each valid selection syncs the
 * fragment's history into the view model's progress and sets the pager's loadingNext and
 * loadingPre flags.
 */
package mobi.renvitec.module.dalmeria.horizontal

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.reader.BaseReadViewModel
import app.reader.ReadProgress
import app.reader2.Page
import app.reader2.PageModel
import app.fiction.CountItem
import app.fiction.SpacerItem
import com.toon.novel.ease.R
import app.reader.block.ReaderBlockState
import app.feedback.BaseNovelHolder
import app.feedback.ClearDiffLogProvider
import app.feedback.ComingSoonAdHolder
import app.feedback.HideLogProvider
import app.feedback.HorizontalPagerHolder
import app.feedback.NovelTextHelper
import app.feedback.PlainTextHolder
import app.feedback.SelectedIndexMessage
import app.feedback.ViewAttacher
import app.util2.ConditionalSelector
import dalmeria.viewmodel.FictionReadViewModel
import kotlin.jvm.internal.Ref
import mobi.renvitec.module.base.sensors.AppQualityLogger
import mobi.renvitec.module.dalmeria.FictionReadActivity
import mobi.renvitec.module.dalmeria.databinding.FragmentNovelHorizontalContenBinding
import mobi.renvitec.module.dalmeria.horizontal.history.NovelHistoryHelper
import app.novel.pager.FrozenNextMessage
import app.novel.pager.FrozenPreMessage
import app.novel.pager.GotoPageIndexMessage
import app.novel.pager.PagerLayoutListener
import app.novel.pager.ReaderPagesManager
import app.novel.pager.ResetPagesMessage

class NovelHorizontalFragment : Fragment() {

    /**
     * Prefix of the bizType logged for an out-of-range selection.
     */
    val logTag = "NovelHorizontalFragment"

    /**
     * Set in onCreateView; reading it, or pager, any earlier throws because it is lateinit.
     */
    lateinit var binding: FragmentNovelHorizontalContenBinding

    val pager get() = binding.pagerHorizontal
    lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    lateinit var pagerHelper: ReaderPagesManager

    /**
     * Its pageList and pageIndex are rewritten in place by submitPages and read by onPageSelected.
     */
    val pageAdapter = ReaderPageAdapter()
    /**
     * Fed by page position in onPageSelected; separate from readViewModel.historyHelper, whose
     * pending value gates that method.
     */
    val historyHelper = NovelHistoryHelper()
    /**
     * requireActivity throws when detached and the cast needs a FictionReadActivity host, hence
     * the activity checks in pagerListener.
     */
    val readViewModel: FictionReadViewModel
        get() = (requireActivity() as FictionReadActivity).readerManager

    /**
     * pager width/height
     */
    lateinit var pageModel: PageModel

    /**
     * Cleared by the first submit after the view model's first load, and by ShowPageAction, so
     * submitPages turns immersive mode on at most once.
     */
    var firstLoad = true

    /**
     * submit pages to adapter
     */
    fun submitPages(
        pages: List<Page>,
        type: BaseReadViewModel.UpdateType,
        targetPageIndex: Int,
        forceJumpIndex: Int?
    ): Boolean {
        // While the view model is still in its first load, an immersive state that is already on
        // ends that first load, so later submits take this branch.
        if (!readViewModel.isFirstLoad) {
            if (firstLoad) {
                readViewModel.updateImmersiveState(true)
            }
            firstLoad = false
        } else {
            if (readViewModel.immersiveStateLive.value == true) {
                readViewModel.isFirstLoad = false
            }
        }

        // 更新页面数据
        val adapter = pageAdapter
        // Copied before the in-place clear, since the old count is needed below.
        val oldPages = ArrayList<Page>()
        oldPages.addAll(adapter.pageList)
        adapter.pageList.clear()
        adapter.pageList.addAll(pages)
        if (forceJumpIndex != null) {
            GotoPageIndexMessage(forceJumpIndex)
            // A jump to 10 with 4 pages selects 3; with no pages both bounds give 0.
            adapter.pageIndex = forceJumpIndex.coerceAtMost(adapter.pageList.size - 1).coerceAtLeast(0)
            adapter.pager?.notifyDataSetChanged()
        } else {
            val defaultIndex = Ref.IntRef()
            defaultIndex.element = adapter.pageIndex
            // One extra page, a first page with episode id 0 and some old pages move the default
            // on by one: 3 old pages at selection 2 and 4 new pages give a default of 3.
            if (adapter.pageList.size - oldPages.size == 1 && adapter.pageList.first().episodeId == 0 && oldPages.size > 0) {
                defaultIndex.element = adapter.pageIndex + 1
            }
            // Matched against episode ids, giving that episode's first page: episodes [5,5,6,6]
            // and target 6 give 2; a target of 0 or less, or one not found, gives null.
            val targetIndex = if (targetPageIndex > 0) {
                pages.indices.firstOrNull { pages[it].episodeId == targetPageIndex }
            } else {
                null
            }
            // Prev always selects the first page, Update falls back to the default above, and
            // Scroll and other types keep the current selection.
            adapter.pageIndex = when (type) {
                BaseReadViewModel.UpdateType.Update -> targetIndex ?: defaultIndex.element
                BaseReadViewModel.UpdateType.Prev -> 0
                // With no target, this picks the first page at or after the selection whose
                // episode differs from the selected page's, falling back to pageIndex + 1. For
                // example, episodes [5,5,6,6] with selection 1 give 2.
                BaseReadViewModel.UpdateType.Next -> targetIndex ?: run {
                    val currentEpisodeId = pages.getOrNull(ConditionalSelector.select(
                        adapter.pageIndex < pages.size,
                        adapter.pageIndex,
                        pages.size - 1
                    ))?.episodeId
                    // first page that belongs to another episode
                    (adapter.pageIndex until pages.size).firstOrNull { pages[it].episodeId != currentEpisodeId }
                        ?: (adapter.pageIndex + 1)
                }
                BaseReadViewModel.UpdateType.ScrollForward, BaseReadViewModel.UpdateType.ScrollBackward ->
                    targetIndex ?: adapter.pageIndex
                else -> targetIndex ?: adapter.pageIndex
            }
            // Kept within the pages, as the forced jump above is. For example, a selection of 7
            // with 4 pages becomes 3; a submit with no pages (the reader's episodes handed in
            // before the page metrics are measured) leaves 0, not -1, for the pages that follow.
            adapter.pageIndex = adapter.pageIndex.coerceAtMost(pages.size - 1).coerceAtLeast(0)
            adapter.pager?.notifyDataSetChanged()
            ResetPagesMessage(pages, targetPageIndex, type, defaultIndex, adapter)
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val itemView = inflater.inflate(R.layout.va, null, false)
        binding = FragmentNovelHorizontalContenBinding.bind(itemView)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared text helper is reset only when it holds this fragment's context; one bound
        // elsewhere is left as is.
        NovelTextHelper.instanceLazy.value.let {
            if (it.context != context) {
                ClearDiffLogProvider
            } else {
                it.reset()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 等待pager测量完毕，获取实际宽度
        layoutListener = PagerLayoutListener(this, pager)
        pager.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        pager.adapter = pageAdapter
    }

    /**
     * hasNextPage and hasPreviousPage return false when detached and true once the request is
     * passed on.
     */
    val pagerListener = object : HorizontalPager.PageEventListenerAdapter() {
        // Asked when a page is turned on past the last page (the pager's onNextLoadMore): the next
        // episode; hasPreviousPage, past the first page, the previous one.
        override fun hasNextPage(): Boolean {
            if (activity == null) return false
            // Read-more states only show loading, and interstitial states only tell the page
            // config an ad is coming; otherwise the repository moves on, marked as not a user
            // scroll.
            when (readViewModel.readStats.state) {
                ReaderBlockState.ReadMoreReady, ReaderBlockState.ReadMore -> {
                    readViewModel.showLoading()
                }
                ReaderBlockState.InterstitialReady, ReaderBlockState.InterstitialComing -> {
                    readViewModel.readConfig.value.notifyPage("adComing")
                }
                else -> {
                    with(readViewModel.getRepository()) {
                        navigation.isByUserScroll = false
                        gotoNext()
                    }
                }
            }
            return true
        }

        override fun hasPreviousPage(): Boolean {
            if (activity == null) return false
            readViewModel.gotoPre()
            return true
        }

        override fun onClick() {
            // Only a current value of false turns immersive mode on; true and null both turn it
            // off.
            readViewModel.updateImmersiveState(readViewModel.immersiveStateLive.value == false)
        }

        override fun onPageSelected(position: Int) {
            PageSelectedMessage(position)

            // readViewModel needs the activity, so nothing below runs once detached.
            if (activity == null) return

            // Without history there is nothing to sync or record: until withHistoryProgress has
            // applied it (pending), the view model drops progress anyway.
            if (readViewModel.historyHelper.pending == null) return

            // Logged and ignored before any loading state, holder or history is touched.
            if (position < 0 || position >= pageAdapter.pages.size) {
                AppQualityLogger.logQuality(AppQualityLogger.Fields().apply {
                    this.bizType = "$logTag.onPageSelected"
                    this.description = "position out of range"
                    this.message = "position($position), size(${pageAdapter.pages.size})"
                })
                return
            }

            with(readViewModel.getRepository()) {
                // A selected page ends the repository's loading state, which is written only when
                // it is true.
                if (loadingData.value == true) {
                    loadingData.value = false
                }
            }

            // Holder work is skipped when the current page is not a HorizontalPagerHolder; history
            // and load flags still update.
            val itemView = pager.getCurrentPage()
            val currentHolder = itemView as? HorizontalPagerHolder
            currentHolder?.let { holder ->
                SelectedIndexMessage(holder)
                holder.childHolders.forEach { child -> child.onVisible() }

                val spacerItem = holder.data?.items?.find { it is SpacerItem }
                if (spacerItem != null) {//有最后多余空格填充的
                    holder.container.let { parent ->
                        val adView = PlainTextHolder(parent)
                        // Detached from any old parent first, since addView throws for a child
                        // that already has one; gravity then goes on the FrameLayout params from
                        // addView.
                        val p = adView.itemView.parent as? ViewGroup
                        p?.removeView(adView.itemView)
                        parent.addView(adView.itemView)
                        (adView.itemView.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
                            lp.gravity = Gravity.BOTTOM
                        }
                    }
                } else {//最后一页才有的进入下一话后的占位符，
                    val countItem =
                        holder.data?.items?.find { it is CountItem } as CountItem?
                    if (countItem != null) {
                        // When readStats' current index equals this count in an interstitial
                        // state, a coming-soon holder is attached to the container; otherwise any
                        // attached one is removed and the state cleared.
                        holder.presenter.readStats.onUpdateEpisode(countItem.count)
                        val switcher = holder.presenter.readStats
                        if (switcher.getCurrentIndex() == countItem.count && switcher.isInterstitialState()) {
                            // Keeps a repeated selection of the page from attaching a second
                            // holder.
                            if (holder.state == null) {//进入新的一话时是最后一页
                                holder.state = ViewAttacher(
                                    holder.container,
                                    ComingSoonAdHolder(holder.container)
                                ).apply {
                                    attachToParent()
                                }
                            }
                        } else {
                            holder.state?.let {
                                HideLogProvider
                                it.parent.removeView(it.item.itemView)
                            }
                            holder.state = null
                        }
                    }
                }
            }

            historyHelper.run {
                // The history found for this position selects its episode and reports progress,
                // with a negative position sent as page 0.
                updateReadHistoryByPagePosition(position, pageAdapter.pages)
                currentHistory?.let { history ->
                    readViewModel.selectEpisode(history.episodeId)
                    readViewModel.onProgressChanged(
                        ReadProgress(
                            0,
                            page = history.position.takeIf { it >= 0 } ?: 0,
                            episodeId = history.episodeId,
                        ),
                        true
                    )
                }
            }

            // With cached content, loadNext marks the last page and loadPre the first, and both
            // are true in a single-page list; a message is built only when a flag changes.
            if (readViewModel.getEpisodeLive().value?.hasCachedContent == true) {
                pager.apply {
                    // 滑动当前章节最后一页显示[加载下一章节]
                    val loadNext = position == pageAdapter.pages.size - 1
                    if(loadingNext != loadNext) {
                        FrozenNextMessage(this, loadNext)
                    }
                    loadingNext = loadNext
                    // 滑动当前章节第一页显示[加载上一章节]
                    val loadPre = position == 0
                    if(loadingPre != loadPre) {
                        FrozenPreMessage(this, loadPre)
                    }
                    loadingPre = loadPre
                }
            } else {
                // Without cached content both flags are cleared, with a message only for one that
                // was set.
                pager.apply {
                    if (loadingNext) {
                        FrozenNextMessage(this, false)
                    }
                    loadingNext = false
                    if (loadingPre) {
                        FrozenPreMessage(this, false)
                    }
                    loadingPre = false
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX: Int = 0
    }
}
