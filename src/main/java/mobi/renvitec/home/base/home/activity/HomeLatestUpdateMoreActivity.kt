/*
 * Shows a titled screen of tabs, one per key of a map passed in the launching intent, where each
 * page is a SuggestionMoreFragment holding that key's list of items. onCreate reads the title and
 * the map and hands the map to LatestUpdatePagerAdapter. It then links the TabLayout to the
 * ViewPager and gives each tab a custom view labelled with its key. setTabSelected styles those
 * custom views; a TabSelectionListener calls it on each selection change, and onCreate calls it
 * once for the first tab.
 */
package mobi.renvitec.home.base.home.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.home.suggestion2.SuggestionResponse
import app.suggestion.ui.SuggestionMoreFragment
import belnotra.BasePageActivity
import com.google.android.material.tabs.TabLayout
import com.toon.novel.ease.R
import tabext.TabSelectionListener

class HomeLatestUpdateMoreActivity: BasePageActivity() {

    private var title : String = ""
    private var tabData : HashMap<String, ArrayList<SuggestionResponse.SuggestionItem>> = HashMap()
    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
        const val START_INDEX = 0
    }

    /**
     * Tab labels and pages must line up. Pages come from data.values and labels from the same
     * map's keys, both in the map's iteration order, which only holds while the map is left
     * unchanged.
     */
    class LatestUpdatePagerAdapter(
        activity: FragmentActivity,
        private val data: HashMap<String, ArrayList<SuggestionResponse.SuggestionItem>>
    ) : FragmentPagerAdapter(activity.supportFragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Copies the map's values into a new list on every call, then picks the page's list by
            // position.
            val item = data.values.toList()[position]
            val fragment = SuggestionMoreFragment()
            val bundle = Bundle()
            bundle.putSerializable("KEY_DATA", item)
            fragment.arguments = bundle

            return fragment
        }

        override fun getCount(): Int {
            return data.size
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d_)
        title = intent.getStringExtra("EXTRA_TITLE") ?: ""
        // A missing extra, or one of another type, leaves an empty map, so the screen shows no
        // tabs.
        tabData = intent.getSerializableExtra("EXTRA_DATA") as? HashMap<String, ArrayList<SuggestionResponse.SuggestionItem>> ?: HashMap()
        findViewById<View>(R.id.awi).setOnClickListener { finish() }
        findViewById<TextView>(R.id.czf).text = title
        val tabLayout = findViewById<TabLayout>(R.id.ccd)
        val viewPager = findViewById<ViewPager>(R.id.d54)
        // Linking before the adapter is set lets the TabLayout build its tabs from the adapter
        // when it arrives, so the loop below finds a tab at each index.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = LatestUpdatePagerAdapter(this, tabData)
        val tabSelectionListener = TabSelectionListener()
        tabSelectionListener.apply {
            onReselected { setTabSelected(it, true) }
            onUnselected { setTabSelected(it, false) }
            onSelected { setTabSelected(it, true) }
        }
        tabLayout.addOnTabSelectedListener(tabSelectionListener)
        tabData.keys.forEachIndexed { index, tabName ->
            val tabItemView = LayoutInflater.from(this)
                .inflate(R.layout.a0_, tabLayout, false)
            tabItemView.findViewById<TextView>(R.id.cz4).text = tabName
            val tab: TabLayout.Tab? = tabLayout.getTabAt(index)
            tab?.customView = tabItemView
        }
        // The listener was added after the tabs existed, so the tab already selected by then never
        // got onSelected and is styled here by hand. With no tabs, getTabAt returns null and
        // nothing happens.
        tabLayout.getTabAt(START_INDEX)?.apply {
            setTabSelected(this, true)
        }
    }

     /**
      * Returns without change for tabs lacking the inflated custom view or either child view.
      * INVISIBLE rather than GONE keeps the indicator's space in the layout.
      */
     fun setTabSelected(tab: TabLayout.Tab, selected : Boolean){
         if (tab.customView == null){
             return
         }
        val tabTextView = tab.customView?.findViewById<TextView>(R.id.cz4)
        val tabIndicatorView = tab.customView?.findViewById<View>(R.id.c9i)

        if (tabTextView == null || tabIndicatorView == null)
            return

        if (selected){
            tabTextView.setTextColor(resources.getColor(R.color.me))
            tabIndicatorView.visibility = View.VISIBLE
        }else {
            tabTextView.setTextColor(resources.getColor(R.color.md))
            tabIndicatorView.visibility = View.INVISIBLE
        }
    }
}
