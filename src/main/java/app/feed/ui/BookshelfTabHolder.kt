/*
 * Builds a feed row with a bookshelf header and a three-page tab pager. The three title strings
 * are read once into tabTitles. That list sets the page count, supplies the tab labels through
 * TabLayoutMediator, and decides which fragment the adapter creates for each position. The title
 * text and the explore button both open the same link built by openBookshelfLink.
 */
package app.feed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.dialog4.setDebouncedClickListener
import app.nav.UrlHandlerRouter
import bookcase.ui.BookcaseCollectionFragment
import bookcase.ui.BookcaseHistoryFragment
import bookcase.ui.BookcaseRecentFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R

class BookshelfTabHolder(fragment: Fragment, parent: ViewGroup) : BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a7y, parent, false)) {
    companion object {
        // Read, and not otherwise used, by the shared Java callback groups (ListenerDispatcher).
        const val NONE = 0
    }

    val tabLayout: TabLayout
    val title: TextView

    init {
        title = itemView.findViewById(R.id.czf)

        tabLayout = itemView.findViewById(R.id.cce)

        val exploreButton = itemView.findViewById<View>(R.id.awa)
        val viewPager = itemView.findViewById<ViewPager2>(R.id.d55)

        // The order here is the tab order, and createFragment maps each title back to its
        // fragment. So position 0 gets the recent page, 1 the collection page and 2 the history
        // page.
        val tabTitles = listOf(
            getContext().resources.getString(R.string.bau),
            getContext().resources.getString(R.string.bat),
            getContext().resources.getString(R.string.bas)
        )

        val adapter = BookshelfPagerAdapter(fragment, tabTitles)
        viewPager.adapter = adapter
        // With three pages and a limit of 3, every page stays alive once created and is not
        // rebuilt when the user swipes away and back.
        viewPager.offscreenPageLimit = 3

        // The mediator reads labels from the same tabTitles list the adapter holds, so each tab
        // label matches the page at that position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        title.setDebouncedClickListener {
            openBookshelfLink()
        }

        exploreButton.setDebouncedClickListener {
            openBookshelfLink()
        }
    }

    /**
     * Builds the link by putting the novelease scheme in front of the bh7 string, and passes no
     * context and no callback to the router.
     */
    fun openBookshelfLink() {
        val o1 = UrlHandlerRouter.getInstance()
        o1.openUrlWithCallback(
            null,
            "novelease://" + getContext().getString(R.string.bh7),
            null
        )
    }

    class BookshelfPagerAdapter(
        val fragment: Fragment,
        val titles: List<String>
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = titles.size

        /**
         * Picks the fragment by title text, not by position. If two titles were equal, the first
         * matching branch would win, and a title that matches none falls back to the recent page.
         */
        override fun createFragment(position: Int): Fragment {
            return when (titles[position]) {
                fragment.resources.getString(R.string.bau) -> BookcaseRecentFragment()
                fragment.resources.getString(R.string.bat) -> BookcaseCollectionFragment()
                fragment.resources.getString(R.string.bas) -> BookcaseHistoryFragment()
                else -> BookcaseRecentFragment()
            }
        }
    }
}
