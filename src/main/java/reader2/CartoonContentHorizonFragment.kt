/*
 * Shows comic episodes one page at a time in a ViewPager2 held by a ZoomFrameLayout. createAdapter
 * registers a binder for each item type. buildItems flattens each episode into a follow page
 * before the first episode, its image pages and an end page, or into a single unlock page when it
 * is paid and has no images. onViewCreated connects the pager to the adapter, to the zoom
 * container's page callback and touch listener, to the reading direction from the settings and to
 * the activity's page-number flow. onDestroyView unregisters the page callback.
 */
package reader2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.adapter.SimpleItemBinder
import app.comic.model.ComicEpisode
import app.comment.ui.PostsViewHolderFactory
import app.log.logd
import reader.ReaderViewModel
import app.reader3.EpisodeDelegate
import app.reader3.ImageBinder
import app.reader3.UnlockBinder
import app.reader3.UnlockItem
import app.listener2.UnlockViewModel
import app.social2.TopicFeedResponse
import belnotra.getVM
import cartoon.reader.EpisodeContentItem
import com.toon.novel.ease.R
import recycler.types.TypesAdapter
import recycler.types.registerDelegate
import reader.episode.EpisodeScheduler.Navigation
import kotlinx.coroutines.flow.FlowCollector
import mobi.renvitec.module.activity.CartoonReadActivity
import mobi.renvitec.module.views.ZoomFrameLayout
import mobi.renvitec.module.views.ZoomPageChangeCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class CartoonContentHorizonFragment : CartoonContentBaseFragment() {
    private val readerSettingsLazy = lazy {
        (requireActivity() as CartoonReadActivity).readSettingsViewModel
    }
    val readerSettings by readerSettingsLazy

    /**
     * Resolved only when createAdapter builds the unlock binder, and taken from the activity
     * through getVM.
     */
    private val contentApiLazy = lazy {
        requireActivity().getVM(UnlockViewModel::class.java)
    }

    override fun createAdapter(): TypesAdapter {
        val adapter = TypesAdapter()

        adapter.registerType(
            TopicFeedResponse::class.java,
            PostsViewHolderFactory(null, viewModel.contentId)
        )
        // 填充类型绑定
        adapter.registerType(
            EpisodeContentItem::class.java, ImageBinder(viewModel.contentId, adapter, true)
        )

        adapter.registerDelegate(
            ComicEpisode::class.java, EpisodeDelegate(this)
        )

        adapter.registerType(
            UnlockItem::class.java, UnlockBinder(childFragmentManager, contentApiLazy.value)
        )

        // Start page: its direction follows the locale, so the pager's right-to-left mode doesn't
        // mirror it. The R.id.ana view shows only in Manga mode and is otherwise invisible while
        // still taking its space.
        adapter.registerType(
            FollowPresenter::class.java,
            SimpleItemBinder<FollowPresenter>(R.layout.iy) { _, view ->
                view.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
                val follow = if (readerSettings.readingMode.value == ReaderViewModel.ReadingMode.Manga) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                view.findViewById<View>(R.id.ana).visibility = follow
            }
        )

        return adapter
    }

    /**
     * Example: a free first episode whose toItemList gives three pages yields the follow page,
     * three image pages and the episode itself as end page, five items in all; a paid episode with
     * no images yields one UnlockItem.
     */
    override fun buildItems(pageModel: Navigation<ComicEpisode>): List<Any> {
        val list = pageModel.episodes.mapNotNull { it.episode }.flatMap { e ->
            val items = ArrayList<Any>()
            if (e.price > 0 && e.data.isNullOrEmpty()) {
                // 付费但是未解锁, 显示导航页
                items.add(UnlockItem(e))
            } else {


                // 补充开始页
                if (e.prev == null) {
                    items.add(FollowPresenter())
                }

                items.addAll(EpisodeContentItem.toItemList(e))

                // 补充结束页, 显示 Episode 导航页
                items.add(e)
            }
            items
        }
        return list
    }

    /**
     * Jumps without animation; the offset is ignored.
     */
    override fun scrollToPosition(position: Int, offset: Int) {
        viewPager2.setCurrentItem(position, false)
    }

    /**
     * True for any item that is not an image page, such as the follow, unlock or end-of-episode
     * page.
     */
    fun isCurrentPageNonHeader(): Boolean {
        val item = adapter.getItem(viewPager2.currentItem)
        return item !is EpisodeContentItem
    }

    /**
     * Manga turns the pager right-to-left, so the next page comes in from the left; a null mode
     * keeps the current direction.
     */
    private fun applyReadDirection(it: ReaderViewModel.ReadingMode?) = when (it) {
        ReaderViewModel.ReadingMode.Normal -> {
            viewPager2.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        ReaderViewModel.ReadingMode.Manga -> {
            viewPager2.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        else -> {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sd, container, false)
    }

    /**
     * Finds the callback registered in onViewCreated through the references stored on the zoom
     * container, and removes it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val layout = frameLayout
        val pager = layout.viewPager
        if (pager != null) {
            val callback = layout.pageChangeCallback
            if (callback != null) {
                pager.unregisterOnPageChangeCallback(callback)
            }
        }
    }

    private val logTag = "CartoonContentHorizon"
    lateinit var frameLayout: ZoomFrameLayout
    lateinit var viewPager2: ViewPager2

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager2 = view.findViewById<View>(R.id.d4_) as ViewPager2
        viewPager2.adapter = adapter
        frameLayout = view.findViewById<View>(R.id.agu) as ZoomFrameLayout
        // 把 ViewPager2 的翻页回调绑定到缩放容器上
        val pager = viewPager2
        val pageListener = ReaderPageListener(this, view)
        // The pager and the callback are stored on the zoom container before registering, which is
        // how onDestroyView finds them again.
        frameLayout.viewPager = pager
        val callback = ZoomPageChangeCallback(frameLayout, pageListener)
        frameLayout.pageChangeCallback = callback
        pager.registerOnPageChangeCallback(callback)
        frameLayout.setOnTouchListener(PageNavigationListener(this))

        // Applies the current mode at once, so the first layout already has the right direction.
        applyReadDirection(readerSettings.readingMode.value)
        readerSettings.readingMode.observe(viewLifecycleOwner, Observer {
            applyReadDirection(it)
            // Lays the pager's list out again in the new direction: the follow page, whose direction is
            // its own, asks for no layout when the pager's changes, and a swipe would read the old one.
            viewPager2.getChildAt(0).requestLayout()
        })

        // 部分 view 部分 fragment 可以使用的页码
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope and is cancelled with the view. Without the
            // activity or its flow, nothing is collected.
            val pageNumbers = (activity as? CartoonReadActivity)?.pageNumbers ?: return@launch
            val pageFlow = pageNumbers.flow ?: return@launch

            // Each emitted page number is looked up in the current episode. Unlike
            // scrollToPosition, setCurrentItem here animates, and a negative index leaves the page
            // unchanged.
            pageFlow.collect(FlowCollector { page: Int ->
                // 获取当前章节
                val currentEpisode = viewModel.getEpisodeLive().value ?: return@FlowCollector

                // 找到页码索引, 如果是页码索引则执行跳转
                val index = indexOfPage(page, currentEpisode)
                if (index >= 0) {
                    viewPager2.setCurrentItem(index)
                }
                logTag.logd {
                    PageChangedLog(index)
                }
            })
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INITIAL_INDEX2 = 0
    }
}
