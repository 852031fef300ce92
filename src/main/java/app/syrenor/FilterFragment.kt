/*
 * Shows a content list under up to two rows of filter tabs and builds its query parameters.
 * onViewCreated seeds baseParams from the child_tab argument, creates one TabController per row,
 * observes filterState and requests the filter groups. Picking an option stores its params in
 * selectedParams at the row index. onFilterSelected then merges base and selected params into
 * mergedParams, which getFilterParams returns, and rebuilds the adapter. A row's slot must exist
 * before the row is bound, or its picks are ignored.
 */
package app.syrenor

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback4.ResultCallback
import app.syrenor.FilterGroupResponse.FilterGroup
import app.syrenor.FilterGroupResponse.FilterOption
import app.syrenor.FilterGroupResponse.FilterSection
import app.util2.ApiRequests
import app.contribution3.MultiTaskHandler
import app.contribution3.ResponseHandler2
import app.error.ActionIntervalController
import app.nav.PageInfoHolder
import app.net.request.RequestBuilder
import androidx.lifecycle.Observer
import app.theme.ThemeManager
import app.util2.AppHelper
import app.util2.ConditionalSelector
import com.alibaba.fastjson.JSONObject
import com.google.android.material.tabs.TabLayout
import com.toon.novel.ease.R
import handler.WorkerHelper
import mobi.renvitec.home.base.databinding.FragmentRvWithFiltersBinding

/**
 * 作品Tab的fragment
 */
class FilterFragment : SyreNorTagFragment() {

    companion object {
        /**
         * Initial type in baseParams, replaced by the child tab's contentType when that argument
         * is present.
         */
        const val DEFAULT_TYPE = 0
    }

    private lateinit var binding: FragmentRvWithFiltersBinding
    private lateinit var firstTabController: TabController
    private lateinit var secondTabController: TabController

    // 一级二级子tab
    val childTab: SyreNorTab.SyreNorTabItem? by lazy {
        // Null when the argument is missing or is not a SyreNorTabItem.
        arguments?.getSerializable("child_tab") as? SyreNorTab.SyreNorTabItem
    }

        private val filterState by lazy {
            // type is sent as page_source of the filter request and defaults to 0; categoryId
            // takes contentType and defaults to 2.
            FilterViewState(childTab?.filterPageSource ?: 0, childTab?.contentType ?: 2)
        }

    class FilterViewState(val type: Int, val categoryId: Int) : ViewModel() {
        val filterLiveData: MutableLiveData<FilterGroup> = MutableLiveData()
        val filterRepo = ContentListApi()

        /**
         * A non-null group always replaces the current one. Null is written only while nothing was
         * set, so a failed reload keeps the last filters, while a first failure still notifies
         * observers, which hide both rows.
         */
        fun setFilterResult(list: FilterGroup?) {
            if (list != null) {
                filterLiveData.value = list
                return
            }
            if (filterLiveData.value == null) {
                filterLiveData.value = null
            }
        }
    }

    private val debouncer = ActionIntervalController(200, true)
    /**
     * Stays empty until the first merge, so getFilterParams returns {} before any option is
     * picked.
     */
    private var mergedParams: JSONObject = JSONObject()
    private val baseParams = JSONObject().apply {
        put("type", DEFAULT_TYPE)
        put("category_id", 0)
    }
    /**
     * One slot per shown row, with index 0 for the first row; null means no option has been picked
     * yet.
     */
    private val selectedParams = ArrayList<JSONObject?>()

    override fun getFilterParams(): JSONObject {
        return mergedParams
    }

    // on tab selected
    fun onFilterSelected(title_index: Int, filter: FilterOption) {
        // Unbound rows have no slot, so a pick for row 1 is dropped when only one row is shown.
        if (selectedParams.size > title_index) {
            selectedParams[title_index] = filter.params
            debouncer.tryExecute {
                // Later putAll calls overwrite keys: base {type:1, category_id:5} with row 0
                // {sort:1} and row 1 null gives {type:1, category_id:5, sort:1}.
                mergedParams = JSONObject().apply {
                    putAll(baseParams)
                    selectedParams.forEach { param ->
                        if (param != null) {
                            putAll(param)
                        }
                    }
                }

                WorkerHelper.runOnMainThread {
                    // Rebuilds only while the fragment is visible.
                    if (isVisible) {
                        setupAdapter()
                    }
                }
            }
        }
    }

    /**
     * Drives one TabLayout row: tabs mirror tabItems by position, and a selected tab hands its
     * option to onTabPicked.
     */
    class TabController(
        private val tabLayout: TabLayout, private val onTabPicked: ResultCallback<FilterOption>
    ) {
        private var tabItems: List<FilterOption>? = null

        init {
            tabLayout.setTabTextColors(
                ConditionalSelector.select<ColorStateList?>(
                    ThemeManager.isDarkMode(),
                    AppCompatResources.getColorStateList(AppHelper.getContext(), R.color.w2),
                    AppCompatResources.getColorStateList(AppHelper.getContext(), R.color.w1)
                )
            )

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Position indexes tabItems directly, which holds because bindFilter adds
                    // exactly one tab per item, in order.
                    val option = tab?.position?.let { tabItems?.get(it) }
                    if (option != null) {
                        onTabPicked.onResult(option)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })
        }

        fun bindFilter(filterTab: FilterSection?) {
            // tabItems is replaced before any tab is added, so selections fired while adding
            // resolve against the new list. Null or empty input hides the row.
            val options = filterTab?.items.also { tabItems = it }
            if (options.isNullOrEmpty()) {
                tabLayout.visibility = View.GONE
                return
            }

            // TabLayout selects the first tab added to an empty layout, so each rebind fires
            // onTabPicked with the first option.
            tabLayout.removeAllTabs()
            for (option in options) {
                val newTab = tabLayout.newTab()
                newTab.text = option.name
                tabLayout.addTab(newTab)
            }
        }
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "作品专区-全部作品模块"
        pageInfo.putParam("page_source_name", childTab?.pageName)
        pageInfo.putParam("page_source_detail", childTab?.zoneId?.toString())
        return pageInfo
    }


    override fun getLayoutResId() = R.layout.w4
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentRvWithFiltersBinding.bind(view)
        this.binding = binding

        val arguments = arguments

        // Overwrites the baseParams defaults with the child tab's contentType and categoryId.
        arguments?.getSerializable("child_tab")?.let { child_tab_any ->
            (child_tab_any as? SyreNorTab.SyreNorTabItem)?.let { childTab ->
                baseParams["type"] = childTab.contentType
                baseParams["category_id"] = childTab.categoryId
            }
        }

        // The first row writes slot 0 and the second row writes slot 1.
        this.firstTabController = TabController(binding.tabLayoutFirst, ResultCallback { onFilterSelected(0, it) })
        this.secondTabController = TabController(binding.tabLayoutSecond, ResultCallback { onFilterSelected(1, it) })

        // Each group resets selectedParams and reserves a null slot before binding each row, so
        // the auto-selected first tab finds its slot. A group with no needShow filter hides both
        // rows.
        filterState.filterLiveData.observe(viewLifecycleOwner, Observer<FilterGroup?> { filter_group ->
            selectedParams.clear()
            filter_group?.filters?.filter { filter -> filter.needShow }?.takeIf { it.isNotEmpty() }
                ?.also { filter_tabs ->
                    selectedParams.add(null)
                    this.firstTabController.bindFilter(filter_tabs[0])

                    if (filter_tabs.size > 1) {
                        selectedParams.add(null)
                        this.secondTabController.bindFilter(filter_tabs[1])
                    } else {
                        this.secondTabController.bindFilter(null)
                    }

                } ?: run {
                this.firstTabController.bindFilter(null)
                this.secondTabController.bindFilter(null)
            }

        })

        val request = RequestBuilder.Options().apply {
            // Fetches filter groups for filterState.type fresh, skipping the cache; both listeners
            // are given filterState.
            withParam("page_source", filterState.type)
            cacheTimeout = 0L
            setSkipCache(true)
        }.execute("GET", "/api/content/filtersInChannelPageNew", FilterGroupResponse::class.java)
        @Suppress("UNCHECKED_CAST")
        request.successListener = MultiTaskHandler(filterState, 3) as RequestBuilder.ItemListener<FilterGroupResponse>
        @Suppress("UNCHECKED_CAST")
        request.responseListener = ResponseHandler2(filterState, 5) as ApiRequests.ResponseListener<FilterGroupResponse>
    }

}
