/*
 * Shows one zone. It reads the zone id and a single flag from the launch URI, asks ZoneViewModel
 * to load it, and shows a loading layer while waiting. Loading state goes through the shared
 * LoadingState holder: initLoadingState creates its live data before onCreate sets it to true, and
 * LoadingPageAttachObserver clears it on destroy. The model's tab list reaches
 * SyreNorLoadObserver, which builds the page in this activity. TabConfigurator does all its work
 * when constructed, binding a TabLayout to a ViewPager2 with one SyreNorPageFragment per zone tab
 * and styled text views as tab labels.
 */
package mobi.renvitec.home.base.zone

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import app.util2.SafeExecutor
import app.util2.ScreenUtils
import app.ui.popup.ToastCompat
import androidx.lifecycle.Observer
import app.syrenor.SyreNorTab
import app.syrenor.SyreNorLoadObserver
import app.syrenor.LoadingPageAdapter
import app.syrenor.LoadingState
import app.syrenor.SyreNorPageFragment
import app.syrenor.ZoneViewModel
import belnotra.BasePageActivity
import mobi.renvitec.home.base.databinding.ActivitySyreNorBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import java.lang.ref.WeakReference

class SyreNorActivity : BasePageActivity() {

    companion object {
        private const val TAG = "SyreNorActivity"
        const val DEFAULT_ZONE = 0
    }

    // The view model is created directly by its own factory and kept in this activity's store
    private val zoneViewModel: ZoneViewModel by run {
        val creator: () -> ZoneViewModel = { ZoneViewModel() }
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
        }
        ViewModelLazy(ZoneViewModel::class, { viewModelStore }, { factory })
    }
    /**
     * Set in onCreate; addTopView and rootHolder throw if used before that.
     */
    private lateinit var binding: ActivitySyreNorBinding
    /** The zone's tabs as last loaded; set by [SyreNorLoadObserver]. */
    lateinit var cacheData: List<SyreNorTab>

    /**
     * Inflates without attaching, then inserts the view as the root's first child, ahead of every
     * existing child.
     */
    fun addTopView(@LayoutRes layoutRes : Int){
        val from = LayoutInflater.from(this)
        val inflate = from.inflate(layoutRes, binding.root, false)
        binding.root.addView(inflate, 0)
    }

    fun getViewModel(): ZoneViewModel = zoneViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val from = LayoutInflater.from(this)
        // Inflated with no parent; the binding wraps this view, and setContentView then attaches
        // it.
        val inflate = from.inflate(R.layout.c1, null, false)
        binding = ActivitySyreNorBinding.bind(inflate)
        setContentView(binding.root)
        // Must run before the load below, since it creates the live data that line sets to true;
        // otherwise the safe call would skip showing the loading layer.
        initLoadingState()
        binding.ripple.setOnClickListener { onBackPressed() }
        // Each list of tabs the model emits builds the zone page (or its error view) in this activity.
        zoneViewModel.zoneItems.observe(this, Observer(SyreNorLoadObserver(this)))
        // Without a data URI nothing is loaded and the loading layer stays hidden.
        intent.data?.let { uri ->
            val zoneId: Int =
                SafeExecutor.runSafely("get-zone-id") { uri.getQueryParameter("id")?.toInt() }
                    ?: 1

            if (zoneId == 0) {
                ToastCompat.showShort("invalid id")
                finish()
                return
            }
            // For example, single=1 gives true, while single=0, a negative value, a non-numeric
            // value or no parameter (falling back to DEFAULT_ZONE, 0) gives false.
            val isSingleZone = (uri.getQueryParameter("single")?.toIntOrNull()
                ?: DEFAULT_ZONE) > 0
            zoneViewModel.loadZone(zoneId, isSingleZone)
            LoadingState.loadingLiveData?.value = true
        }
    }

    private fun initLoadingState() {
        // The weak reference lets the activity be collected even though the holder is shared.
        LoadingState.loadingRef = WeakReference(this)
        // Starts hidden and replaces any live data left in the holder.
        LoadingState.loadingLiveData = MutableLiveData(false)
        // Showing the loading layer marks the start time that the hide delay is measured from.
        LoadingState.loadingLiveData?.observe(this) { loading ->
            if (loading == true) {
                LoadingState.loadingStartTime = System.currentTimeMillis()
                showPageLoading()
            } else {
                hidePageLoading()
            }
        }
        lifecycle.addObserver(LoadingPageAttachObserver())
    }

    fun setupStatusBar() {}

    fun setupNavigationBar() {}

    override fun isDarkThemeSupport(): Boolean = true

    /**
     * Lazy, so binding is already set on first use.
     */
    val rootHolder by lazy { LoadingPageAdapter(binding.root, 0) }

    /**
     * Construction alone wires everything. It adds the selection listener, sets a ZonePagerAdapter
     * over zones on the ViewPager2, and attaches a TabLayoutMediator that creates one text-view
     * tab per page.
     */
    @SuppressLint("UseCompatLoadingForColorStateLists")
    class TabConfigurator(
        activity: FragmentActivity,
        private val tabLayout: TabLayout,
        private val viewPager: ViewPager2,
        zones: List<SyreNorTab>
    ) {
        /**
         * Converted to pixels once; setTextSize below uses COMPLEX_UNIT_PX so the sizes are not
         * scaled again.
         */
        private val unselectedTextSize = ScreenUtils.dpToPx(16f)
        private val selectedTextSize = ScreenUtils.dpToPx(18f)
        private val selectedColor = ContextCompat.getColor(tabLayout.context, R.color.po)
        private val unselectedColor: ColorStateList? =
            ContextCompat.getColorStateList(
                tabLayout.context,
                R.color.qc
            )
        private var tabMediator: TabLayoutMediator? = null

        init {
            // Registered before the mediator attaches, so it is present for any selection made
            // while the mediator fills the tabs.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Reselecting leaves the tab in its selected style.
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let { resetTabStyle(it) }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Only custom views that are MTypefaceTextView are styled; any other tab is
                    // left as is.
                    tab?.let {
                        (tab.customView as? MTypefaceTextView)?.let { textView ->
                            textView.setTextColor(selectedColor)
                            textView.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                selectedTextSize.toFloat()
                            )
                            textView.setMediumTypeface()
                        }
                    }

                }
            })
            val zoneAdapter = ZonePagerAdapter(activity, zones)
            viewPager.adapter = zoneAdapter
            tabMediator?.detach()
            // For each position, builds a fresh label with the zone's name and starts it in the
            // unselected style; the selection listener restyles the selected one.
            tabMediator = TabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab, position ->
                tab.customView = MTypefaceTextView(tabLayout.context).apply {
                    // In range because the adapter's count is zones.size of this same list.
                    text = zones[position].name
                }
                resetTabStyle(tab)
            }
            tabMediator?.attach()
        }

        /**
         * Restores the unselected color, the 16 dp size and the regular typeface.
         */
        fun resetTabStyle(tab: TabLayout.Tab) {
            (tab.customView as? MTypefaceTextView)?.let {
                it.setTextColor(unselectedColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize.toFloat())
                it.setRegularTypeface()
            }
        }

        /**
         * Each page receives only its index under "pagePosition", not the zone itself.
         */
        class ZonePagerAdapter(
            activity: FragmentActivity,
            val zones: List<SyreNorTab>
        ) : FragmentStateAdapter(activity) {

            override fun createFragment(position: Int): Fragment {
                return SyreNorPageFragment().apply {
                    arguments = bundleOf("pagePosition" to position)
                }
            }

            override fun getItemCount(): Int {
                return zones.size
            }

        }

    }

}
