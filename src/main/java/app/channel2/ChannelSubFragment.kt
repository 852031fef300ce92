/*
 * Shows one tab's content list. A filter group passed in the arguments builds a section adapter
 * and the expanded selection bar, and the chosen options are stored in ContentListViewModel. Each
 * change of selection or login state rebuilds the request params and reloads from the first page.
 * A single ConcatAdapter field stacks section adapters in front, then the content list, then the
 * loading footer. Observers set up in onViewCreated drive the refresh spinner, the footer and the
 * selection labels from the view model's LiveData.
 */
package app.channel2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import belnotra.ActivityViewModels
import app.syrenor.FilterGroupResponse
import app.content.ContentListViewModel
import app.content.UserStateViewModel
import app.feed4.ContentListAdapter
import app.feed4.ContentSectionAdapter
import app.feed4.LoadingAdapter
import app.filter3.FilterSectionBuilder
import com.toon.novel.ease.R
import mobi.renvitec.widget.databinding.FragmentChannelSubBinding

/**
 * 单个Tab页内的子fragment
 */
class ChannelSubFragment : BaseChannelFragment() {

    /**
     * Scoped to this fragment, so each tab keeps its own filter selection and type.
     */
    val listViewModel by viewModels<ContentListViewModel>()
    /**
     * Resolved lazily because requireActivity only works once the fragment is attached. It is
     * shared at activity level and supplies isLoggedIn, extras and isDismissed.
     */
    val activityViewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), UserStateViewModel::class.java) as UserStateViewModel
    }
    /**
     * Kept as a field, so it outlives a destroyed view. onCreateView and the sublist observer
     * remove and re-add children to keep sections first and the footer last.
     */
    val concatAdapter = androidx.recyclerview.widget.ConcatAdapter()
    /**
     * The content list adapter of the current view, replaced on every onCreateView.
     */
    var filterAdapter: ContentListAdapter? = null
    var selectionBar: FilterSectionBuilder? = null
    val footerAdapter = LoadingAdapter()
    /**
     * Remembered so the next sublist update can remove it before inserting its replacement.
     */
    private var sublistSectionAdapter: ContentSectionAdapter? = null
    lateinit var binding: FragmentChannelSubBinding

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChannelSubBinding.inflate(inflater, container, false)

        // 读取传入的筛选项和内容类型，出错时忽略
        val arguments = arguments
        try {
            // A missing argument or one of another type makes the cast yield null, and then no
            // filters are bound. bindFilters runs before content_type is read, so an exception
            // inside it also leaves loadedCount unread.
            listViewModel.filter = arguments?.getSerializable("PARAM_SECOND_FILTER") as? FilterGroupResponse.FilterGroup
            listViewModel.filter?.filters?.let { bindFilters(it) }
            if (arguments != null) {
                // loadedCount holds the content_type argument. Value 1 picks the grid layout and
                // list view type 1 below; anything else gives a linear list with type 2.
                listViewModel.loadedCount = arguments.getInt("content_type")
            }
        } catch (e: Throwable) {
        }

        // 刷新button样式
        binding.refreshLayout.setColorSchemeColors(*resources.getIntArray(R.array.h))
        binding.refreshLayout.setDistanceToTriggerSync(300) // in pixels
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE)
        binding.refreshLayout.setSize(SwipeRefreshLayout.DEFAULT)
        // Pull-to-refresh reloads from the first page.
        binding.refreshLayout.setOnRefreshListener { listViewModel.loadPage(resetPage = true) }

        // 第二个分组的控件事件
        binding.selectBar.setOnClickListener {
            binding.selectBarFull.isVisible = !binding.selectBarFull.isVisible
        }

        // 列表本身
        val contentListAdapter = ContentListAdapter(
            viewType = if (listViewModel.loadedCount == 1) 1 else 2,
            onLoadMore = {
                listViewModel.loadPage(resetPage = false)
            }
        )
        // Removing the old list adapter and the footer first, then appending both, keeps one list
        // adapter and the footer last when the view is recreated.
        filterAdapter?.let { concatAdapter.removeAdapter(it) }
        concatAdapter.removeAdapter(footerAdapter)
        filterAdapter = contentListAdapter
        // 添加到末尾
        concatAdapter.addAdapter(contentListAdapter)
        concatAdapter.addAdapter(footerAdapter)
        if (listViewModel.loadedCount == 1) {
            // Three columns; ChannelSpanSizeLookup decides how many columns each item takes.
            binding.recyclerView.layoutManager = GridLayoutManager(context, 3).also {
                it.spanSizeLookup = ChannelSpanSizeLookup()
            }
            binding.recyclerView.addItemDecoration(ChannelItemDecoration())
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
        binding.recyclerView.adapter = concatAdapter
        binding.recyclerView.addOnScrollListener(ChannelScrollListener(binding))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listViewModel.items.observe(viewLifecycleOwner) { filterData ->
            selectionBar?.selectItems(filterData)
            // All labels and dividers are hidden first, so a shorter selection than the previous
            // one leaves no stale labels.
            binding.selection1.isVisible = false
            binding.selection2.isVisible = false
            binding.selection3.isVisible = false
            binding.selection4.isVisible = false
            binding.divider2.isVisible = false
            binding.divider3.isVisible = false
            binding.divider4.isVisible = false
            if (!filterData.isNullOrEmpty()) {
                if (filterData.isNotEmpty()) {
                    binding.selection1.isVisible = true
                    binding.selection1.text = filterData.get(0).name
                }
                if (filterData.size >= 2) {
                    binding.divider2.isVisible = true
                    binding.selection2.isVisible = true
                    binding.selection2.text = filterData[1].name
                }
                if (filterData.size >= 3) {
                    binding.divider3.isVisible = true
                    binding.selection3.isVisible = true
                    binding.selection3.text = filterData[2].name
                }
                if (filterData.size == 4) {
                    binding.divider4.isVisible = true
                    binding.selection4.isVisible = true
                    binding.selection4.text = filterData[3].name
                }
                // With more than four options the fourth slot shows an ellipsis. For example, six
                // selected options show names 1 to 3 and then "...".
                if (filterData.size > 4) {
                    binding.divider4.isVisible = true
                    binding.selection4.isVisible = true
                    binding.selection4.text = "..."
                }
            }
            // Every selection change rebuilds the params and reloads from page one.
            refreshSelection()
        }
        // 登录状态变化
        activityViewModel.isLoggedIn.observe(viewLifecycleOwner) { bool ->
            listViewModel.unreadOnly = bool
            refreshSelection()
        }
        // 滚动至顶部
        // Reselecting the channel tab scrolls the list back to the top.
        activityViewModel.isDismissed.observe(viewLifecycleOwner, Observer(ScrollToTopLambda(this)))

        // Each loaded page of works fills the list.
        listViewModel.pageItems.observe(viewLifecycleOwner, Observer(SubListUpdateLambda(this)))

        listViewModel.sublistUpdates.observe(viewLifecycleOwner) {
            // Only one sublist section is kept: the previous one is removed before the new one
            // goes to the front.
            sublistSectionAdapter?.let { old -> concatAdapter.removeAdapter(old) }
            val section = ContentSectionAdapter(listViewModel, activityViewModel, it)
            sublistSectionAdapter = section
            concatAdapter.addAdapter(0, section)
            concatAdapter.addAdapter(footerAdapter) // 到尾部
        }

        // loading状态变化，开始刷新或加载完成
        listViewModel.loading.observe(viewLifecycleOwner) {
            // The spinner mirrors loading. Starting a full load hides the footer so it does not
            // show during a refresh.
            binding.refreshLayout.isRefreshing = it
            if (it) {
                footerAdapter.visible = false
                footerAdapter.notifyDataSetChanged()
            }
        }

        listViewModel.loadingMore.observe(viewLifecycleOwner) {
            // True shows the footer and asks for the next page through the list adapter's
            // onLoadMore, which calls loadPage(resetPage = false). False hides the footer.
            if (it) {
                footerAdapter.visible = true
                footerAdapter.notifyDataSetChanged()
                filterAdapter?.onLoadMore?.invoke()
            } else {
                footerAdapter.visible = false
                footerAdapter.notifyDataSetChanged()
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Builds the section adapter and the expanded selection bar for the given groups, applies
     * incoming extras as a preselection, and seeds a default selection of each group's first
     * option.
     */
    fun bindFilters(filters: List<FilterGroupResponse.FilterSection>) {
        val listViewModel = this@ChannelSubFragment.listViewModel

        // 主列表前面的section
        val sectionAdapter = ContentSectionAdapter(
            viewModel = listViewModel,
            unReadViewModel = activityViewModel,
            items = filters,
        )
        // The size check stops a second section from being prepended when the view is recreated.
        // On first creation the adapter is empty; afterwards it holds section, list and footer, so
        // size 3 skips the insert.
        if (concatAdapter.adapters.size < 3) {
            concatAdapter.addAdapter(0, sectionAdapter)
        }

        // 触发对应列表刷新
        val selectBar = FilterSectionBuilder(
            binding.selectBarFull, { position, filterItem ->
                listViewModel.updateItem(position, filterItem)
            }, showDivider = false
        )
        selectionBar = selectBar
        selectBar.setGroups(filters)
        // 根据传入的参数选中每组中匹配的选项
        activityViewModel.extras.observe(viewLifecycleOwner) { extras ->
            if (extras?.get("type")?.toString()?.toIntOrNull() != this.listViewModel.loadedCount) {
                return@observe
            }
            if (extras.isNullOrEmpty()) {
                return@observe
            }
            val newItems = mutableListOf<FilterGroupResponse.FilterOption>()
            // Walks the groups of the stored filter, not the filters parameter, and adds one entry
            // per group so newItems[index] lines up with the group index. An empty group
            // contributes a blank FilterOption.
            listViewModel.filter?.filters.orEmpty().forEachIndexed { index, filterGroup ->
                val oldFilterItem: FilterGroupResponse.FilterOption = filterGroup.items.getOrNull(0) ?: FilterGroupResponse.FilterOption()
                newItems.add(oldFilterItem)
                for (item in filterGroup.items) {
                    // An option matches when every param except pageName equals the extra of the
                    // same key by string form; a key missing from extras compares as "null". For
                    // example, params {sort=hot, pageName=x} and extras {type=1, sort=hot} match.
                    if (item.params.keys.filter { it != "pageName" }.all { key -> item.params[key].toString() == extras[key].toString() }) {
                        newItems[index] = item
                        break
                    }
                }
            }
            listViewModel.setItems(newItems)
        }

        // Defaults are set only when nothing is selected yet. Groups without options are skipped,
        // so the list can be shorter than the group count.
        if (listViewModel.items.value == null) {
            val result = ArrayList<FilterGroupResponse.FilterOption>()
            filters.forEach { filterGroup ->
                filterGroup.items.firstOrNull()?.let { result.add(it) }
            }
            toString()
            result.map { it.name }.toString()
            listViewModel.setItems(result)
        }
    }

    fun refreshSelection() {
        // Extras are set before loading so the reload uses the current params.
        filterAdapter?.extras = listViewModel.buildParams()
        listViewModel.loadPage(resetPage = true)
    }
}
