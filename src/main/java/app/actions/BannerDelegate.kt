/*
 * Shows a suggestion list in an auto-looping banner, laid out in one of three variants chosen by
 * viewType. createViewHolder inflates the variant's layout and wires up the indicator and
 * page-change logging. For variants 1 and 3 it also sets up the top bar. bindItem stores the
 * response in item and installs a new adapter only when the bound value changes; otherwise it
 * restarts looping. logItemExposure and pageListener read item when they are called, so they index
 * the list from the latest bind.
 */
package app.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterDelegate
import app.adapter.BinderViewHolder
import app.banner5.BannerAdapter2
import app.click4.NavigationClickListener
import app.contribution6.TabClickListener
import app.feed.GenderIconHelper
import app.feed.model.SuggestionListResponse
import app.nav.UrlBuilder
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.DeviceInfo2
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnPageChangeListener
import mobi.renvitec.common.event.HomepageEvents
import com.youth.banner.indicator.CircleIndicator
import ui.widget.BannerItemAdapter
import ui.widget.ImageUrlBannerAdapter

/**
 * One instance serves all its holders, so these fields reflect the latest create or bind call, not
 * any particular holder.
 */
class BannerDelegate(private val viewType: Int) : AdapterDelegate() {
    private var item: SuggestionListResponse? = null
    var banner: Banner<*, *>? = null
    private var topBar: View? = null

    /**
     * viewType 1 and 3 have their own layouts; any other value uses the third.
     */
    private val layoutResId: Int by lazy {
        when (viewType) {
            1 -> R.layout.abg
            3 -> R.layout.abf
            else -> R.layout.abh
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(layoutResId, parent, false)
        return BinderViewHolder(itemView).apply { 
            banner = findCachedView(R.id.c3u)
            topBar = itemView.findViewById(R.id.anq)

            // The indicator and page listener are attached only here, once per holder, so rebinds
            // do not add more listeners.
            banner?.setIndicator(CircleIndicator(parent.context))
            // Each page that comes into view is logged as shown.
            banner?.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    logItemExposure(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

            when (viewType) {
                1 -> {
                    // The status bar height is added to each view's top margin. The params come
                    // from a fresh inflate, so the height is added once per holder.
                    arrayOf(banner, topBar).forEach { view ->
                        (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                            topMargin += ScreenUtils.getStatusBarHeight()
                        }
                    }
                    topBar?.run {
                        val searchIcon = findViewById<View>(R.id.ap8)
                        val channelIcon = findViewById<View>(R.id.aor)
                        val sexIconViewStub = findViewById<ViewStub>(R.id.d3w)
                        searchIcon.setOnClickListener(NavigationClickListener.OPEN_FROM_SOURCE)

                        // When the ability check passes for these keys and languages, the channel
                        // icon is shown and opens the tab. Otherwise it is hidden and the gender
                        // stub's end margin is set to 0.
                        if (AbilityConfig.checkAbilityByKeys("home_novel_tab", null, listOf("id", "vi", "es", "pt", "th", "en"))) {
                            channelIcon.apply {
                                visibility = View.VISIBLE
                                setOnClickListener(TabClickListener.copyInstance)
                            }
                        } else {
                            channelIcon.visibility = View.GONE
                            val params = sexIconViewStub.layoutParams as ViewGroup.MarginLayoutParams
                            params.marginEnd = 0
                            sexIconViewStub.layoutParams = params
                        }
                        val sexIconView = findViewById<ImageView>(R.id.aj5)
                        GenderIconHelper.bindGenderIcon(sexIconView, sexIconViewStub)
                    }
                }

                3 -> {
                    // Variant 3 shifts only the top bar, and its search icon uses closeAction
                    // instead.
                    arrayOf(topBar).forEach { view ->
                        (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                            topMargin += ScreenUtils.getStatusBarHeight()
                        }
                    }
                    topBar?.run {
                        val searchIcon = findViewById<View>(R.id.ap8)
                        val sexIconViewStub = findViewById<ViewStub>(R.id.d3w)
                        searchIcon.setOnClickListener(ActionClickListener.closeAction)
                        val sexIconView = findViewById<ImageView>(R.id.aj5)
                        GenderIconHelper.bindGenderIcon(sexIconView, sexIconViewStub)
                    }
                }
            }
        }
    }

    override fun bindItem(viewHolder: RecyclerView.ViewHolder, value: Any?) {
        viewHolder as BinderViewHolder
        val model = value as SuggestionListResponse

        item = model

        viewHolder.findCachedView<Banner<*, *>>(R.id.c3u)?.run {
            // On small screens, clipping is turned off on both the pager and the banner so
            // neighbouring pages can draw into the pager's side margins, which gives the gallery
            // effect.
            if (ScreenUtils.isSmallScreen()) {
                viewPager2.clipChildren = false
                clipChildren = false
                (viewPager2.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.marginStart = DeviceInfo2.getCachedInt(100)
                    params.marginEnd = DeviceInfo2.getCachedInt(100)
                    viewPager2.layoutParams = params
                }
                (layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.dimensionRatio = "h,375:170"
                    layoutParams = params
                }
                setBannerGalleryEffect(1, 1, 0.6f)
            }

            // The tag caches the bound value. An equal value skips the rebuild and only resumes
            // looping when there are items.
            if (tag != value) {
                tag = value
                // Variant 3 gets only the image URLs; the other variants get the full list plus
                // viewType.
                val adapter = when (viewType) {
                    3 -> {
                        ImageUrlBannerAdapter(
                            model.data.map { it.imageUrl },
                            pageListener
                        )
                    }

                    else -> BannerAdapter2(viewType, model.data, pageListener)
                }
                // Either adapter binds this delegate's items, so the banner takes it as a plain
                // BannerAdapter.
                @Suppress("UNCHECKED_CAST")
                (this as Banner<Any?, BannerAdapter<Any?, *>>).setAdapter(adapter as BannerAdapter<Any?, *>)
                setLoopTime(4500)
                start()
                // Page 0 is logged here for a new adapter; later pages are logged by the listener
                // set in createViewHolder.
                if (model.data?.isNotEmpty() == true) {
                    logItemExposure(0)
                }
            } else {
                if (hasItems()) {
                    isAutoLoop(true)
                    setLoopTime(4500)
                    start()
                }
            }
        }
    }

    fun hasItems(): Boolean = item?.data?.isNotEmpty() == true

    /**
     * Does nothing when no list is bound or pos is past its end, e.g. pos 3 with 3 items.
     */
    fun logItemExposure(pos: Int) {
        val list = item?.data ?: return
        if (pos >= list.size) return
        val suggestion = list[pos]
        HomepageEvents.logBannerShow(AppHelper.getContext(), pos, suggestion.toLogFields())
    }

    /**
     * Shared by all adapters this delegate creates. It reads item at click time and drops
     * positions beyond that list.
     */
    private val pageListener = object : BannerItemAdapter.ItemClickListener {
        override fun onItemClick(pos: Int) {
            val list = item?.data ?: return
            if (pos >= list.size) return
            val item = list[pos]
            val ctx = AppHelper.getContext()
            // Opens the click URL tagged with a referrer detail and the suggestion id, then logs
            // the click.
            UrlBuilder(item.clickUrl).apply {
                putString("REFERRER_PAGE_SOURCE_DETAIL", "\u9996\u7126")
                setReferrerRecommendId(item.id.toLong())
                open(ctx)
            }
            HomepageEvents.logBannerClick(ctx, pos, item.toLogFields())
        }
    }
}
