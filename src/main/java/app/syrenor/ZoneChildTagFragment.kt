/*
 * Shows the filter tabs for one child tag of a zone. The tag comes from the arguments, and its
 * tagId and contentType seed the view model. onViewCreated observes the model's filters and calls
 * refresh, and each result, or null on failure, goes to FiltersUpdateHandler, which builds one
 * pager page per filter. Each page is a SyreNorTagFragment given that filter's params, plus the
 * category id when it is above 0.
 */
package app.syrenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import mobi.renvitec.home.base.databinding.FragmentSyreNorChildTagBinding
import app.util2.ApiRequests
import app.nav.PageInfoHolder
import app.net.request.RequestBuilder
import app.theme.ThemeManager
import app.util2.ConditionalSelector
import androidx.viewbinding.ViewBindings

class ZoneChildTagFragment : PublishFragmentBase() {
    /**
     * 获取子标签信息
     */
    val childTab by lazy {
        // Null when there are no arguments or the stored value is not a SyreNorTabItem; callers
        // then fall back to defaults such as category 0.
        arguments?.getSerializable("child_tab") as? SyreNorTab.SyreNorTabItem
    }

    lateinit var binding: FragmentSyreNorChildTagBinding
    lateinit var pagerAdapter: ChildTabPagerAdapter
    var filters: List<FilterGroupResponse.FilterOption>? = null
    var tabMediator: TabLayoutMediator? = null
    /**
     * Created on first use, so childTab must be readable by then; with no childTab both ids stay
     * 0.
     */
    private val viewModelLazy = lazy {
        ZoneTagViewModel().apply {
            childTab?.let { child ->
                tagId = child.tagId
                typeId = child.contentType
            }
        }
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "作品专区-标签模块"
            // Each value is null when childTab is null.
            putParam("page_source_name", childTab?.pageName)
            putParam("page_source_detail", childTab?.zoneId?.toString())
            putParam("page_type", childTab?.name)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are bound by hand. missingId tracks the id being checked, so the exception names
        // the first absent view, for example d3r's name when the TabLayout exists but the
        // ViewPager2 does not.
        val root = inflater.inflate(R.layout.ss, null, false)
        var missingId = R.id.c99
        val tabLayout = ViewBindings.findChildViewById(root, R.id.c99) as TabLayout?
        if (tabLayout != null) {
            missingId = R.id.d3r
            val viewPager = ViewBindings.findChildViewById(root, R.id.d3r) as ViewPager2?
            if (viewPager != null) {
                binding = FragmentSyreNorChildTagBinding(root as LinearLayout, tabLayout, viewPager)
                return binding.root
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val normalColor = ContextCompat.getColor(
            view.context,
            ConditionalSelector.select(ThemeManager.isDarkMode(), R.color.ow, R.color.ov)
        )
        val selectedColor = ContextCompat.getColor(
            view.context,
            ConditionalSelector.select(ThemeManager.isDarkMode(), R.color.oz, R.color.op)
        )
        binding.tabLayout.setTabTextColors(normalColor, selectedColor)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; refresh then
        // starts the filter request.
        with(viewModelLazy.value) {
            filtersLiveData.observe(viewLifecycleOwner, FiltersUpdateHandler(this@ZoneChildTagFragment))
            refresh()
        }
    }

    class ChildTabPagerAdapter(
        val categoryId: Int,
        fragment: Fragment,
        val items: List<FilterGroupResponse.FilterOption>
    ) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // Example: categoryId 5 and no params gives a new JSONObject with category_id 5;
            // categoryId 0 and no params leaves params null, so the page gets no arguments.
            var params = items[position].params
            if (categoryId > 0) {
                if (params == null) {
                    params = JSONObject()
                }
                params["category_id"] = categoryId
            }
            val fragment: Fragment = SyreNorTagFragment()
            if (params != null) {
                fragment.arguments = Bundle().apply {
                    putSerializable("filter_params", params)
                }
            }
            return fragment
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    class ZoneTagViewModel : ViewModel() {
        var tagId = 0
        var typeId = 0
        val filtersLiveData = MutableLiveData<FilterResponse?>()
        val contentListApi = ContentListApi()

        fun refresh() {
            // With typeId 2 and tagId 10, the single filter_params value is the JSON text of an
            // object holding type 2 and tag_id 10.
            val param = JSONObject()
            param["type"] = typeId
            param["tag_id"] = tagId
            val builder = RequestBuilder.Options()
            builder.withParam("filter_params", param.toJSONString())
            builder.cacheTimeout = 0L
            builder.setSkipCache(true)
            val request = builder.execute(
                "GET",
                "/api/content/filtersInListPage", FilterResponse::class.java
            )
            // postValue delivers on the main thread whatever thread the listener runs on; a
            // failure posts null, which the handler shows as an empty pager with no tabs.
            request.successListener = RequestBuilder.ItemListener { filtersLiveData.postValue(it) }
            request.responseListener = ApiRequests.ResponseListener { _, _, _ -> filtersLiveData.postValue(null) }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
