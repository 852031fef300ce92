/*
 * Base holder for a row whose ViewPager2 pages and tabs come from an adapter that each subclass
 * builds, with the pager's height set from page content. bind ignores a repeat of the same item
 * and collapses the row when ranks are disabled. Otherwise it builds a new adapter, page callback
 * and TabLayoutMediator, removing the previous ones first. The adapter reports content heights
 * through a ResultCallback, which feeds scrollHeight and updateHeight.
 */
package app.home.suggestion

import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callback4.ResultCallback
import home.SuggestionItem
import app.theme.ThemeManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.viewpager.NestedScrollableHost

abstract class BaseRecommendRankViewHolder(group: ViewGroup) :
    SuggestionHolder(group, R.layout.a9h) {
    /**
     * Compared in bind, so binding the same item again rebuilds nothing.
     */
    protected var item: SuggestionItem? = null
    lateinit var adapter: TabPagerAdapterBase
    private var mediator: TabLayoutMediator? = null
    private var registeredPageCallback: ViewPager2.OnPageChangeCallback? = null
    private val activity: FragmentActivity?
    private val nestedHost: NestedScrollableHost
    private val viewPager: ViewPager2
    protected val tabLayout: TabLayout
    /**
     * Pager height in pixels; reset to 0 for each new item, then set from the heights the adapter
     * reports.
     */
    @JvmField
    var scrollHeight: Int = 0

    init {
        // Null when the context is not a FragmentActivity; bind then sets the row height to 0,
        // since the adapter needs an activity.
        activity = if (group.context is FragmentActivity) group.context as FragmentActivity else null
        nestedHost = findCachedView(R.id.bge)
        viewPager = findCachedView(R.id.d4y)
        tabLayout = findCachedView(R.id.c99)
    }

    override fun bind(typeItem: SuggestionItem?) {
        // A null item throws here.
        typeItem!!
        if (activity == null) {
            itemView.layoutParams?.apply {
                this.height = 0
            }
            return
        }
        if (typeItem == item) {
            return
        }
        item = typeItem
        EventReporter.EventBuilder("HomePageRankRecommendShow").dispatchDeduped(
            activity
        )
        scrollHeight = 0
        // scrollHeight was just reset, so this collapses the pager to 0.
        if (!isRankEnabled()) {
            updateHeight()
            return
        }
        nestedHost.setAllowParentsInterceptIfChildCannotScroll(true)

        // Null or unchanged heights are ignored, so only a real change resizes the pager.
        adapter = createAdapter(activity, ResultCallback { height ->
            if (height != null && height != scrollHeight) {
                scrollHeight = height
                updateHeight()
            }
        })
        viewPager.setAdapter(adapter)
        registeredPageCallback?.let {
            viewPager.unregisterOnPageChangeCallback(it)
        }
        registeredPageCallback = adapter.pageChangeCallback
        registeredPageCallback?.let {
            viewPager.registerOnPageChangeCallback(it)
        }

        mediator?.detach()
        mediator =
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = adapter.getPageTitle(position)
            }
                .apply {
                    attach()
                }
        tabLayout.setTabTextColors(if (ThemeManager.isDarkMode()) {
             AppCompatResources.getColorStateList(
                context2!!,
                R.color.w3
            )
        } else {
             AppCompatResources.getColorStateList(
                context2!!,
                R.color.w4
            )
        })
    }

    /**
     * Subclass adapters supply tab titles and may supply a page callback, which bind registers on
     * the pager.
     */
    abstract class TabPagerAdapterBase(activity: FragmentActivity) :
        FragmentStateAdapter(activity) {
        abstract fun getPageTitle(position: Int): String?

        open val pageChangeCallback: ViewPager2.OnPageChangeCallback?
            get() = null
    }

    /**
     * Sets the pager's height now, then requests layout after 100 ms on the context's lifecycle
     * scope; when the context is not a LifecycleOwner, only the params change.
     */
    fun updateHeight() {
        viewPager.layoutParams?.apply {
            this.height = scrollHeight
        }
        var owner: LifecycleOwner? = null
        if (itemView.context is LifecycleOwner) {
            owner = itemView.context as LifecycleOwner
        }
        owner?.lifecycleScope?.launch {
            delay(100)
            viewPager.layoutParams?.height
            viewPager.requestLayout()
        }
    }

    abstract fun isRankEnabled(): Boolean

    abstract fun createAdapter(
        activity: FragmentActivity,
        onLoadFinished: ResultCallback<Int>?
    ): TabPagerAdapterBase

    companion object {
        internal const val DEFAULT_TYPE = 0
    }
}
