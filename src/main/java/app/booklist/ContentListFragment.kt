/*
 * Shows a titled, tabbed list: the back button closes the host activity, a ViewPager2 with one
 * child page per filter option is linked to a TabLayout, and two overlay views appear or hide on
 * boolean signals. The tab data and both signals come from a view model shared with the activity.
 * loadFilters sends the filter request and passes its success or failure to that view model. The
 * first load and every retry from the two listeners go through loadFilters. onViewCreated must
 * build the adapter and observers before any data can be shown.
 */
package app.booklist

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.comment.BaseFragment
import app.syrenor.FilterGroupResponse
import app.syrenor.FilterResponse
import androidx.lifecycle.lifecycleScope
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import mobi.renvitec.home.base.databinding.FragmentContentListBinding

class ContentListFragment : BaseFragment() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    lateinit var binding: FragmentContentListBinding
    /**
     * Created again in each onViewCreated and null until the first view exists, which is why the
     * tab observer uses a safe call.
     */
    var pagerAdapter: ContentPagerAdapter? = null

    val logTag = "ContentListActivity"

    /**
     * Scoped to the activity, so the instance outlives this fragment's view and is shared with
     * other fragments of that activity.
     */
    val viewModel: ContentListViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置导航栏
        val title = activity?.intent?.data?.getQueryParameter("title")
        binding.navBar.titleView.visibility = View.VISIBLE
        // With no title query parameter this sets null text, so the title view is visible but
        // empty.
        binding.navBar.titleView.text = title
        binding.navBar.back.setOnClickListener { activity?.finish() }

        // 初始化ViewPager适配器
        pagerAdapter = ContentPagerAdapter()
        // The adapter shows no pages until filters is assigned, because getItemCount falls back to
        // 0.
        binding.viewPager.adapter = pagerAdapter

        // 观察Tab数据变化
        viewModel.tabsData.observe(viewLifecycleOwner, {
            pagerAdapter?.run {
                // A null response body or a null filter list leaves zero pages.
                val filters = it.data?.filters
                notifyDataSetChanged()
                // The tab labels come from the same response's filter list, so the labels and the
                // page count match within one emission.
                this.filters = filters
            }
            // 设置TabLayout
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.text = it.data?.filters?.getOrNull(position)?.name
            }.attach()
        })

        // 观察无数据状态
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { viewModel.refreshSignal.flow.collect { showButton ->
            val noData = binding.root.findViewById<ViewGroup>(R.id.bkm)
            // true shows the bkm view and false removes it from layout with GONE; each emission
            // installs a new NoDataRetryListener in place of the old one.
            noData.visibility = if (showButton) View.VISIBLE else View.GONE
            noData.setOnClickListener(NoDataRetryListener(noData, this@ContentListFragment))
        } }

        // 观察加载错误状态
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { viewModel.emptyStateSignal.flow.collect { showButton ->
            val pageLoadError = binding.root.findViewById<ViewGroup>(R.id.bki)
            // The same pattern drives the bki view, here with a LoadErrorRetryListener for
            // retries.
            pageLoadError.visibility = if (showButton) View.VISIBLE else View.GONE
            pageLoadError.setOnClickListener(LoadErrorRetryListener(pageLoadError, this@ContentListFragment))
        } }

        // 加载Tab数据
        loadFilters()
    }

    // 加载Tab数据
    fun loadFilters() {
        val data: Uri? = activity?.intent?.data
        // orEmpty keeps the value non-null when the intent, its data or the query parameter is
        // absent, since withParam takes a String.
        val params: String = data?.getQueryParameter("paramsJSONString").orEmpty()
        val vm = viewModel
        val builder = RequestBuilder.Options()
        builder.withParam("filter_params", params)
        // Every call, retries included, is built with a zero cache timeout and the skip-cache
        // flag.
        builder.cacheTimeout = 0L
        builder.setSkipCache(true)
        val request = builder.execute("GET", "/api/content/filtersInListPage", FilterResponse::class.java)
        // Both outcomes are handed to the view model, and this method changes no views itself.
        request.successListener = RequestBuilder.ItemListener { response -> vm.onFiltersLoaded(response) }
        request.responseListener = ApiRequests.ResponseListener { _, _, _ -> vm.onFiltersFailed() }
    }

    /**
     * An inner class, so it can use the fragment's childFragmentManager and lifecycle, which makes
     * the page fragments children of this fragment.
     */
    inner class ContentPagerAdapter :
        FragmentStateAdapter(childFragmentManager, lifecycle) {

        // Tab Data
        var filters: List<FilterGroupResponse.FilterOption>? = null

        /**
         * Returning the position gives each page its own view type, so a holder is never reused
         * for another position.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun getItemCount(): Int {
            return filters?.size ?: 0
        }

        /**
         * Each page receives only its index; the filter option for that index is not passed here.
         */
        override fun createFragment(position: Int): Fragment {
            return ContentTabListFragment().apply {
                selectedTab = position
            }
        }

    }


}
