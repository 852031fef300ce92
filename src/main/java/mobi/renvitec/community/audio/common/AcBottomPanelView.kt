/*
 * Bottom panel of the record page: a tab strip over a ViewPager2 whose pages are chosen by the
 * recording mode. Each assignment to mode builds a new pager adapter from one tab list and
 * attaches a new TabLayoutMediator that titles each tab from tabTitles. The volume page gets the
 * mode's ordinal, and the music page gets the current template's id and type. Both values are read
 * when a page fragment is created, not when mode is set.
 */
package mobi.renvitec.community.audio.common

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.common.util.CollectionUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import app.mine.items.SlideshowPanelFragment
import app.voicesettings.MusicListFragment
import app.voicesettings.VoiceSettingsFragment

/**
 * 录制页底部面板
 */
class AcBottomPanelView(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {
    private val tabLayout: TabLayout
    private val viewPager: ViewPager2
    private var mediator: TabLayoutMediator? = null

    init {
        val v = inflate(context, R.layout.al, this)
        tabLayout = v.findViewById(R.id.nm)
        viewPager = v.findViewById(R.id.nn)
        // Swiping is off, so pages change only through the tabs.
        viewPager.isUserInputEnabled = false
    }

    /**
     * Every assignment, even of the same mode, replaces the adapter, so the panel fragments are
     * created again. A mode outside these three, or a context that is not a FragmentActivity,
     * keeps the previous adapter, but the mediator is still rebuilt.
     */
    var mode: CommunityUtil.RecordMode = CommunityUtil.RecordMode.SINGING
        set(value) {
            field = value
            val activity = context
            if (activity is FragmentActivity) {
                when (value) {
                    CommunityUtil.RecordMode.SINGING -> {
                        viewPager.adapter = PanelPagerAdapter(activity, slideshowTabs)
                    }

                    CommunityUtil.RecordMode.QUOTATION -> {
                        viewPager.adapter = PanelPagerAdapter(activity, musicTabs)
                    }

                    CommunityUtil.RecordMode.FM -> {
                        viewPager.adapter = PanelPagerAdapter(activity, fmTabs)
                    }
                    else -> {

                    }
                }
            }
            // The old mediator is detached first so that it stops following the pager before a new
            // one attaches to the current adapter.
            mediator?.detach()
            mediator = TabLayoutMediator(tabLayout, viewPager) { tabView, index ->
                val items = (viewPager.adapter as PanelPagerAdapter).items
                // For example, in QUOTATION mode index 0 is MUSIC, so the first tab takes
                // R.string.an.
                tabView.text = context.getString(tabTitles[items[index]]!!)
            }.also { it.attach() }
        }

    var template: AudioCommunityTemplate? = null

    enum class PanelType {
        SLIDESHOW, VOLUME, MUSIC
    }

    /**
     * Each list sets both which pages appear and their order. The default mode does not run the
     * setter, so these lists exist before any adapter is built.
     */
    val slideshowTabs: List<PanelType> =
        CollectionUtils.listOf(PanelType.SLIDESHOW, PanelType.VOLUME)
    val musicTabs: List<PanelType> =
        CollectionUtils.listOf(PanelType.MUSIC, PanelType.VOLUME)
    val fmTabs: List<PanelType> =
        CollectionUtils.listOf(PanelType.SLIDESHOW, PanelType.MUSIC, PanelType.VOLUME)
    /**
     * Every PanelType used in a tab list needs an entry here, because the mediator dereferences
     * the lookup with !!.
     */
    val tabTitles: Map<PanelType, Int> = CollectionUtils.mapOf(
        PanelType.SLIDESHOW, R.string.ad,
        PanelType.VOLUME, R.string.bb,
        PanelType.MUSIC, R.string.an
    )

    /**
     * Creates a new fragment for each position from its own items list; the same list also gives
     * the mediator its tab titles.
     */
    private inner class PanelPagerAdapter(
        activity: FragmentActivity,
        val items: List<PanelType>
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = items.size

        override fun createFragment(position: Int): Fragment {
            return when (items[position]) {
                PanelType.SLIDESHOW -> SlideshowPanelFragment()
                PanelType.VOLUME -> VoiceSettingsFragment().apply {
                    arguments = Bundle().apply {
                        // This ordinal is the mode when the page is created, and it matches the
                        // adapter because each mode change builds a new adapter.
                        putInt("KEY_MODE", this@AcBottomPanelView.mode.ordinal)
                    }
                }

                PanelType.MUSIC -> MusicListFragment().apply {
                    arguments = Bundle().apply {
                        // Without a template, both the id and the type fall back to 0.
                        putLong("KEY_TEMPLATE_ID", template?.templateId ?: 0L)
                        putInt("KEY_TYPE", template?.templateType ?: 0)
                    }
                }
            }
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
