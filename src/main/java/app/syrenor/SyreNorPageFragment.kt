/*
 * Shows one zone taken from an activity-scoped ZoneViewModel, chosen by the "pagePosition"
 * argument, as a title plus a ViewPager2 of child tabs. Once the view exists, the page name is
 * rebuilt from the zone's content type and copied into every tab item before the pager adapter
 * creates child fragments from them. With more than one tab, a TabLayoutMediator links the tab
 * strip to the pager and SyreNorTabListener restyles the tabs. With a single tab, the strip is
 * hidden.
 */
package app.syrenor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import belnotra.BasePageActivity
import app.comment.BaseFragment
import app.callbacks6.CallbackDispatcher
import content.type.ContentTypeNames
import app.syrenor.SyreNorTab.SyreNorTabItem
import app.syrenor.SyreNorTab.SyreNorTabType
import app.nav.PageInfoHolder.PageInfo
import app.util2.ScreenUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import java.lang.ref.WeakReference
import mobi.renvitec.home.base.databinding.SyreNorPageBinding

/**
 * Tab页，里面有子Tab页
 */
@SuppressLint("UseCompatLoadingForColorStateLists")
class SyreNorPageFragment : BaseFragment() {
    companion object {
        const val INITIAL_PAGE = 0
    }

    private val viewModel: ZoneViewModel by lazy {
        // Shares one ZoneViewModel with the activity and its other fragments. requireActivity
        // throws when the fragment is detached.
        ViewModelProvider(requireActivity()).get(ZoneViewModel::class.java)
    }

    private lateinit var binding: SyreNorPageBinding
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Read by SyreNorTabListener each time a tab's selection changes.
     */
    val colors = ThemeColors


    //region Data
    override fun getPageInfo(): PageInfo {
        // The name is read when this is called, so before onViewCreated it is the default and
        // afterwards it includes the content type. The referrer is added only when the host is a
        // BasePageActivity that returns one.
        return super.getPageInfo().apply {
            name = pageName
            val activity = activity as? BasePageActivity
            val referrerPageInfo = activity?.getPageReferrer()
            if (referrerPageInfo != null) {
                putParam("REFERRER_PAGE_INFO", referrerPageInfo)
            }
        }
    }

    private var pageName = "作品专区页"
    //endregion

    //region View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a null parent, the root's layout_ attributes are not applied.
        val view = inflater.inflate(R.layout.syrenor_page, null, false)
        val binding = SyreNorPageBinding.bind(view)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view model cannot be obtained, the view is left unset up. A failed lazy
        // initializer is retried on the next access.
        if (runCatching { viewModel }.isFailure) {
            return
        }

        // A missing key also yields 0 from getInt.
        val currentPage = this.arguments?.getInt("pagePosition") ?: INITIAL_PAGE
        if (viewModel.zoneItems.value.isNullOrEmpty()) {
            return
        }
        // pagePosition must be a valid index into zoneItems, or this throws.
        val item = viewModel.zoneItems.value!![currentPage]
        if (item.description.isNullOrEmpty()) {
            (binding.titleView.parent as? View)?.isGone = true
        } else {
            binding.titleView.text = item.description
        }
        // Reading the Lazy builds the tab list on first use. The list must be non-null here.
        val tabs = item.tabItems.value!!
        if (tabs.size > 1) {
            binding.tabLayout.addOnTabSelectedListener(SyreNorTabListener(this))
        }

        pageName = "${ContentTypeNames.nameOf(item.contentType)}-作品专区页"
        // This must happen before the adapter creates fragments, because each item is serialized
        // into a fragment's Bundle at creation time.
        tabs.forEach { it.pageName = pageName }
        val pagerAdapter = SyreNorPagerAdapter(this, tabs)
        binding.viewPager.adapter = pagerAdapter

        if (tabs.size > 1) {
            // Three tabs use style 2, and four or more use style 3.
            if (tabs.size <= 3) {
                binding.tabLayout.applyStyle(2)
            } else {
                binding.tabLayout.applyStyle(3)
            }
            // Detaching the mediator left from an earlier view keeps a second mediator from
            // binding the same tab strip.
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(
                binding.tabLayout, binding.viewPager,
                CallbackDispatcher(tabs)
            ).also {
                it.attach()
            }
        } else {
            binding.tabLayout.isGone = true
            (binding.viewPager.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                ScreenUtils.dpToPx(10f)
        }
    }
    //endregion

    //region Define
    class SyreNorPagerAdapter(
        fragment: Fragment,
        private val tabs: List<SyreNorTabItem>
    ) : FragmentStateAdapter(fragment) {

        /**
         * Weak references, keyed by position and overwritten on re-creation, so the map does not
         * keep fragments alive.
         */
        private val fragments = LinkedHashMap<Int, WeakReference<Fragment>>()

        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun createFragment(position: Int): Fragment {
            val item = tabs[position]

            // Recommend maps to ConstantsKo, Tag to ZoneChildTagFragment, and every other type
            // (Category) to FilterFragment. Each receives its item under "child_tab".
            val fragment = when (item.type) {
                SyreNorTabType.Recommend -> {
                    app.syrenor.ConstantsKo().also {
                        it.arguments = Bundle().apply {
                            putSerializable("child_tab", item)
                        }
                    }
                }
                SyreNorTabType.Tag -> {
                    ZoneChildTagFragment().also {
                        it.arguments = Bundle().apply {
                            putSerializable("child_tab", item)
                        }
                    }
                }
                else -> {
                    FilterFragment().also {
                        it.arguments = Bundle().apply {
                            putSerializable("child_tab", item)
                        }
                    }
                }
            }
            fragments[position] = WeakReference(fragment)
            return fragment
        }
    }
    //endregion
}
