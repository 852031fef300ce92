/*
 * Sets up the message detail pager for one conversation. It reapplies the current state, installs
 * a new ConditionalPagerAdapter on every call, and shows the tab bar linked to the pager only for
 * tabbed conversation types.
 */
package app.conversation

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.greeting.ConditionalPagerAdapter
import app.model5.RealmFeedItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import mobi.renvitec.im.widget.activity.MessageDetailActivity

class MessageDetailInitFragmentRef(private val receiver: MessageDetailActivity) : (RealmFeedItem?) -> Unit {
    override fun invoke(it: RealmFeedItem?) {
        InitFragmentNameLog(it)
        receiver.applyState(receiver.currentState)
        // Tabs are shown only for conversation types 8, 9 and 14
        val showTabs = it?.sortOrder == 8 || it?.sortOrder == 9 || it?.sortOrder == 14
        // With saving disabled, the pager keeps no state of its own across recreation, and the
        // adapter set below is a fresh instance each time.
        val pager = receiver.findViewById<ViewPager2>(R.id.d3r)
        pager.isSaveEnabled = false
        val adapter = ConditionalPagerAdapter(receiver)
        adapter.showExtraTabs = showTabs
        pager.adapter = adapter
        val tabLayout = receiver.findViewById<TabLayout>(R.id.c99)
        // Example: sortOrder 9 shows the tab layout and attaches a mediator that calls setupTab
        // for each position, while sortOrder 3 or a null item hides it and leaves showExtraTabs
        // false.
        tabLayout.visibility = if (showTabs) View.VISIBLE else View.GONE
        if (showTabs) {
            TabLayoutMediator(tabLayout, pager) { tab, position -> receiver.setupTab(tab, position) }.attach()
        }
    }
}
