/*
 * Shows one pager tab per weekday for a works calendar. onCreate wires a DailyPagerAdapter into
 * the ViewPager and links the ThemeTabLayout to that pager. It then hands the adapter the seven
 * filter events from buildDayFilters and calls notifyDataSetChanged, so the pager picks up the
 * pages added after linking. Finally it opens the tab for today's weekday.
 */
package mobi.renvitec.home.daily

import belnotra.BasePageActivity
import android.content.Context
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.click.ClickDispatcher
import app.nav.PageInfoHolder.PageInfo
import com.toon.novel.ease.R
import eventmodel.ActionEvent
import eventmodel.FilterGroup
import java.util.Calendar
import mobi.renvitec.widget.tablayout.ThemeTabLayout
import app.statusbar.BaseUtils
import works.list.ui.DailyPagerAdapter

public class DailyActivity : BasePageActivity() {

    /**
     * This and viewPager are assigned in onCreate; reading either before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageAdapter: DailyPagerAdapter

    lateinit var viewPager: ViewPager

    public override fun getPageInfo(): PageInfo {
        var pageInfo: PageInfo = super.getPageInfo()
        pageInfo.name = "作品日历"
        return pageInfo
    }

    /**
     * Builds seven ActionEvents, one per string in order, each with update_day equal to index plus
     * one, order new and type 1. For example, the first string gets update_day "1" and the seventh
     * gets "7". Only the group's filters list is returned, so the group name set here does not
     * leave the method.
     */
    public fun buildDayFilters(context: Context): kotlin.collections.ArrayList<ActionEvent> {
        val strsArray: Array<String> = arrayOf(context.resources.getString(R.string.bav), context.resources.getString(R.string.baw), context.resources.getString(R.string.bax), context.resources.getString(R.string.bay), context.resources.getString(R.string.baz), context.resources.getString(R.string.bb0), context.resources.getString(R.string.bb1))
        val filterGroup: FilterGroup = FilterGroup()
        filterGroup.name = context.resources.getString(R.string.kn)
        for (i in 0 until 7) {
            val item: ActionEvent = ActionEvent()
            item.name = strsArray[i]
            item.params["update_day"] = (i + 1).toString()
            item.params["order"] = "new"
            item.params["type"] = "1"
            filterGroup.filters.add(item)
        }
        return filterGroup.filters
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseUtils.setStatusBarColor(this, 0, null)
        setContentView(R.layout.ch)
        this.buildDayFilters(this)
        val tabLayout = this.findViewById<ThemeTabLayout>(R.id.cah)
        this.viewPager = this.findViewById(R.id.d3r)
        this.pageAdapter = DailyPagerAdapter(this.getSupportFragmentManager())
        this.viewPager.adapter = this.pageAdapter
        tabLayout.helper.selectedTextSize = 14.0f
        tabLayout.helper.unselectedTextSize = 14.0f
        tabLayout.setupWithViewPager(this.viewPager)
        val adapter: DailyPagerAdapter = this.pageAdapter
        adapter.filters = this.buildDayFilters(this)
        adapter.notifyDataSetChanged()
        // Maps Calendar's Sunday-first weekday to the Monday-first tab order.
        val currentPosition: Array<Int> = arrayOf(6, 0, 1, 2, 3, 4, 5)
        // Sunday gives DAY_OF_WEEK 1, index 0 and tab 6, the last tab. Monday gives 2, index 1 and
        // tab 0. coerceAtLeast keeps the index from going below zero.
        this.viewPager.currentItem = currentPosition[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1).coerceAtLeast(0)]
        this.navBar.navIcon2.setOnClickListener(ClickDispatcher(this, 25))
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val ZERO = 0
    }
}
