/*
 * Keeps a paged comic reader's adapter in step with the repository's episode navigation, and turns
 * saved reading positions into adapter positions. Subclasses supply the adapter, the items for
 * each Navigation and the scroll itself. This class finds positions by matching items against
 * episode ids and page indices. onStart registers the observers once per view. Each navigation
 * update rebuilds the items, may jump to the top or to the saved progress, and then records its
 * episodes in contentList. Each history load scrolls to the saved progress.
 */
package reader2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.comic.model.ComicEpisode
import app.reader.BaseReadViewModel.UpdateType
import app.reader.ReadProgress
import app.reader3.UnlockItem
import app.cartoon.viewbinder.LockedPageItem
import cartoon.reader.EpisodeContentItem
import mobi.renvitec.module.activity.CartoonReadActivity
import recycler.types.TypesAdapter
import reader.episode.EpisodeScheduler.Navigation

internal abstract class CartoonContentBaseFragment : Fragment() {

    /**
     * First access needs the fragment attached to a CartoonReadActivity: requireActivity throws
     * when it is detached, and the cast fails for any other activity.
     */
    private val viewModelLazy = lazy {
        (requireActivity() as CartoonReadActivity).readerManager
    }
    val viewModel by viewModelLazy

    /**
     * Built on first access and not at construction, because createAdapter is overridden and the
     * subclass version reads its own properties, which are not yet set while this base class is
     * being constructed.
     */
    private val adapterLazy = lazy {
        createAdapter()
    }
    val adapter by adapterLazy

    /**
     * Cleared in onDestroyView, so each view registers its observers only once even if onStart
     * runs several times.
     */
    private var observersRegistered = false
    var contentList = mutableListOf<ComicEpisode>()


    private class IndexOfPageLog(private val page: Int, private val host: CartoonContentBaseFragment) :
        () -> String {
        override fun invoke(): String {
            return "indexOfPage() called with: page = $page, contentList = ${host.adapter.itemCount}"
        }
    }

    /**
     * @return < 0 if not found
     */
    fun indexOfPage(page: Int, model: ComicEpisode): Int {
        IndexOfPageLog(page, this)

        // Special pages (paid episodes without images) map to their unlock or locked-page entry
        // rather than to a content page.
        if (model.isPaid()) {
            // 特殊页, 找解锁条目的 index
            return adapter.indexOfItem(EpisodeItemMatcher(model))
        } else {
            // For a free episode, a page at or past the end of its page list resolves to the slot
            // after the episode's last content page; null data counts as size 0. For example, with
            // its pages at positions 4..8, page 5 of a five-page episode gives 9. When none of its
            // pages is in the list, indexOfLast gives -1 and the result is 0.
            val pageList = model.data
            if (page >= (pageList?.size ?: 0)) {
                // 每页最后, 返回下一章解锁页
                // 先找 content 中最后一页的 index, 然后得到下一个位置
                val lastIndex =
                    adapter.items.indexOfLast(EpisodeTypeMatcher(model))
                return lastIndex + 1
            }
        }

        // 找当前页面 index
        return adapter.indexOfItem(PageItemMatcher(page, model))
    }

    private class EpisodeItemMatcher(private val model: ComicEpisode) : (Any) -> Boolean {
        override fun invoke(item: Any): Boolean {
            if ((item as? UnlockItem)?.data?.episodeId == model.episodeId) {
                return true
            }
            if ((item as? LockedPageItem)?.item?.episodeId == model.episodeId) {
                return true
            }
            return false
        }

    }

    private class EpisodeTypeMatcher(private val model: ComicEpisode) :
        (Any) -> Boolean {
        override fun invoke(item: Any): Boolean {
            return (item as? EpisodeContentItem)?.episodeId == model.episodeId
        }

    }

    /**
     * Needs both the page index and the episode id, so the same page number in a neighbouring
     * episode is not taken.
     */
    private class PageItemMatcher(
        private val page: Int,
        private val model: ComicEpisode
    ) : (Any) -> Boolean {
        override fun invoke(item: Any): Boolean {
            val contentItem = item as? EpisodeContentItem
            return contentItem != null && contentItem.item.index == page &&
                    contentItem.episodeId == model.episodeId
        }

    }

    class PageChangedLog(val position: Int) : () -> String {
        override fun invoke(): String {
            return "onPageChanged() called with: position = $position"
        }
    }

    /**
     * Selects, in the view model, the episode of the item now shown (a content, unlock or end
     * page). A position outside the list returns at once. Other item types keep the current
     * selection, though getCurrentCount still runs.
     */
    fun onPageChanged(position: Int) {
        PageChangedLog(position)

        val item = adapter.items.getOrNull(position) ?: return
        // 切换当前显示的中部章节
        val episodeId: Int? = when (item) {
            is EpisodeContentItem -> item.episodeId
            is UnlockItem -> item.data.episodeId
            is ComicEpisode -> item.episodeId
            else -> null
        }

        if (episodeId != null) {
            viewModel.selectEpisode(episodeId)
        }

        viewModel.getCurrentCount()
        episodeId?.let {
        }
    }

    private class ScrollProgressLog(
        val progress: ReadProgress,
        val host: CartoonContentBaseFragment
    ) :
        () -> String {
        override fun invoke(): String {
            return "scrollToReadProgress() called with: ${host.adapter.itemCount}, progress = ${progress.page}"
        }
    }

    private var hasScrolledToProgress = false

    /**
     * If the view model doesn't know the episode or no item matches, position stays -1 and nothing
     * scrolls. Otherwise the offset is passed on to scrollToPosition.
     */
    fun scrollToReadProgress2(progress: ReadProgress) {
        ScrollProgressLog(progress, this)
        // Page 0 at offset 0 of the list's first episode is the start of the list, so no episode
        // lookup is needed.
        var position = if (progress.page == 0 && progress.offset == 0 &&
            (adapter.items.firstOrNull() as? EpisodeContentItem)?.episodeId == progress.episodeId) {
            0
        } else {
            // 找到目录对应的实体
            viewModel.findEpisode(progress.episodeId)?.let { model ->
                // 找到模型对应的章节页
                indexOfPage(progress.page, model)
            } ?: -1
        }

        if (position < 0) {
            return
        }

        scrollToPosition(position, progress.offset)
    }

    protected abstract fun createAdapter(): TypesAdapter

    protected abstract fun buildItems(pageModel: Navigation<ComicEpisode>): List<Any>

    /**
     * Observers bound to viewLifecycleOwner end with the view; the flag stops a second onStart on
     * the same view from registering each observer again.
     */
    override fun onStart() {
        super.onStart()

        if (!observersRegistered) {
            observersRegistered = true
        } else {
            return
        }

        // For example, with contentList starting at episode 7, the update [6, 7, 8] counts as a
        // preload, while [7, 8] or a single-episode list does not.
        fun checkPreLoaded(list: List<ComicEpisode>): Boolean {
            PreLoadCheckLog

            // 预加载
            if (this !is CartoonContentHorizonFragment) {
                // 只针对横向的做预加载
                return false
            }

            // 只有页数 > 1 的时候才可能出现上一章
            if (contentList.isEmpty() || list.size <= 1) {
                return false
            }

            // 接口会加载 A-B-C, 如果当前第一项是 A, 预加载导致第一项变成 Z
            if (contentList.first().episodeId != list.first().episodeId) {
                PreLoadCheckTrueLog
                return true
            } else {
                return false
            }
        }

        // onContentReady runs for every emission, null and errors included. An Error update
        // changes neither the adapter nor contentList.
        viewModel.getRepository().navigationLiveData.observe(viewLifecycleOwner, Observer { navigation ->
            onContentReady()
            // A cleared navigation has nothing to show.
            val it = navigation ?: return@Observer
            if (it.type != UpdateType.Error) {
                val builtItems = buildItems(it)
                if (builtItems.isNotEmpty()) {
                    adapter.resetItems2(builtItems)
                }

                val list1 = it.episodes.mapNotNull { info -> info.episode }
                // Another part started in place of the one shown (the next, at the end of this
                // one) is read from its top, not at the offset where the last one ended.
                if (it.type == UpdateType.New && builtItems.isNotEmpty() && contentList.isNotEmpty()
                    && contentList.first().episodeId != list1.firstOrNull()?.episodeId) {
                    scrollToPosition(0, 0)
                }

                // 只需要在创建的时候或者预加载的时候才更新
                val history = viewModel.progressLive.value
                // hasScrolledToProgress is set even when no progress is known yet and is never
                // cleared, so only the first preload in this fragment instance can move to the
                // saved progress.
                if (
                    checkPreLoaded(list1)
                ) {
                    if (!hasScrolledToProgress) {
                        if (history != null) {
                            scrollToReadProgress2(history)
                        }
                        hasScrolledToProgress = true
                    }
                }

                // Replaced last, so the checks above compare against the previous update's
                // episodes.
                contentList.clear()
                contentList.addAll(list1)
            }
        })

        // The emitted value is ignored; each emission scrolls to whatever progress the view model
        // holds.
        viewModel.historyLoading.observe(viewLifecycleOwner, Observer {
            val history = viewModel.progressLive.value
            if (history != null) {
                scrollToReadProgress2(history)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        observersRegistered = false
    }

    protected open fun onContentReady() {

    }

    protected abstract fun scrollToPosition(position: Int, offset: Int)

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INITIAL_INDEX = 0
    }
}
