package reader2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cartoon.viewbinder.BottomTriggerGap
import app.cartoon.viewbinder.TriggerGapBinder
import app.comic.model.ComicEpisode
import app.fiction.model.BarrageResponse
import app.listener2.UnlockViewModel
import app.reader.ReadProgress
import app.reader3.ImageBinder
import app.reader3.UnlockBinder
import app.reader3.UnlockItem
import belnotra.getVM
import cartoon.reader.EpisodeContentItem
import mobi.renvitec.module.basereader.views.BarrageItemView
import mobi.renvitec.module.renvitec_comic_reader.databinding.FragmentCartoonContentVerticalBinding
import reader.episode.EpisodeScheduler.Navigation
import recycler.types.AdapterRegistrar
import recycler.types.TypesAdapter

/**
 * The vertical (scrolling) reading page: every episode is either one unlock page or its content
 * pages, one below the other in a single list.
 */
internal class CartoonContentVerticalFragment : CartoonContentBaseFragment() {

    /** Auto-scroll state: the speed of the scroll that is pending, 0 when none. */
    class ReadConfig {
        val pendingScroll = MutableLiveData<Int>()
    }

    val readConfig = ReadConfig()

    /** Null outside the view's lifetime. */
    @JvmField
    var binding: FragmentCartoonContentVerticalBinding? = null

    private val contentApiLazy = lazy {
        requireActivity().getVM(UnlockViewModel::class.java)
    }

    private val layoutManagerLazy = lazy { LinearLayoutManager(requireContext()) }

    override fun createAdapter(): TypesAdapter {
        val adapter = TypesAdapter()
        // 填充类型绑定
        adapter.registerType(
            EpisodeContentItem::class.java, ImageBinder(viewModel.contentId, adapter)
        )
        adapter.registerType(
            UnlockItem::class.java, UnlockBinder(childFragmentManager, contentApiLazy.value)
        )
        AdapterRegistrar.register(adapter, BottomTriggerGap::class.java, TriggerGapBinder(viewModel))
        return adapter
    }

    override fun buildItems(pageModel: Navigation<ComicEpisode>): List<Any> {
        return pageModel.episodes.mapNotNull { it.episode }.flatMap { e ->
            // A paid episode without page data counts as locked, and one unlock page replaces all
            // of its content.
            if (e.price > 0 && e.data.isNullOrEmpty()) {
                listOf<Any>(UnlockItem(e))
            } else {
                // The gap after the pages: in view, the reader goes on (onUpdateEpisode).
                EpisodeContentItem.toItemList(e) + BottomTriggerGap(e.episodeId)
            }
        }
    }

    override fun scrollToPosition(position: Int, offset: Int) {
        layoutManagerLazy.value.scrollToPositionWithOffset(position, offset)
    }

    /** The item centred in the list becomes the current page. */
    fun selectPosition(position: Int) {
        onPageChanged(position)
    }

    /**
     * Barrage is shown only while the list is idle and barrage is switched on; any scrolling
     * hides it.
     */
    fun onScrollUpdate(recyclerView: RecyclerView) {
        val idle = recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
        binding?.barrageLayout?.visibility =
            if (idle && viewModel.danmuSwitchLD.value == true) View.VISIBLE else View.INVISIBLE
    }

    /** The initial -1 makes the first call always go through. */
    private var lastFirstVisiblePosition = -1

    /**
     * Reports the first visible content page as the read progress. Plain scroll callbacks report
     * only when the first visible position changes; force (scroll idle) always reports.
     */
    fun updateCurrentPage(force: Boolean) {
        val layoutManager = layoutManagerLazy.value
        val first = layoutManager.findFirstVisibleItemPosition()
        if (lastFirstVisiblePosition == first && !force) {
            return
        }
        lastFirstVisiblePosition = first
        val last = layoutManager.findLastVisibleItemPosition()
        for (i in first..last) {
            val item = adapter.items.getOrNull(i) as? EpisodeContentItem ?: continue
            val view = layoutManager.findViewByPosition(i) ?: continue
            onPageChanged(i)
            // The row's top (negative once scrolled above the list) is the offset that
            // scrollToPosition restores.
            viewModel.onProgressChanged(ReadProgress(view.top, item.item.index, item.episodeId), force)
            break
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentCartoonContentVerticalBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = FragmentCartoonContentVerticalBinding.bind(view)
        binding = viewBinding
        val recyclerView = viewBinding.recyclerView
        recyclerView.layoutManager = layoutManagerLazy.value
        // First access here creates the adapter.
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(CartoonScrollListener(this))
        recyclerView.setCenterPositionListener { position, _ -> selectPosition(position) }
        // A tap in the middle shows or hides the reader's menu, as in the page-turn reader.
        recyclerView.setCenterTapListener {
            val current = viewModel.immersiveStateLive.value
            viewModel.updateImmersiveState(current != null && !current)
        }

        val blockStateObserver = BlockStateObserver(this)
        viewModel.readStats.stateLiveData.observe(viewLifecycleOwner, Observer {
            blockStateObserver(it)
        })

        val reloadObserver = ReloadObserver(this)
        viewModel.getRepository().reloadMessage.observe(viewLifecycleOwner, Observer {
            reloadObserver(it.toString())
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val ZERO = 0
        const val INIT_MARKER = 0
        const val initMarker = 0
    }

    /** Barrage rows: the views tagged with their barrage data. */
    object TaggedViewFilter : (View) -> Boolean {
        override fun invoke(view: View): Boolean = view.tag is BarrageResponse.BarrageData
    }

    /** A row's child as a barrage item, or null when it is none. */
    object BarrageItemFilter : (View) -> BarrageItemView? {
        override fun invoke(view: View): BarrageItemView? = view as? BarrageItemView
    }
}
