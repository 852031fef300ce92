/*
 * Supplies ViewPager2 pages for community search, with the fragments chosen by pageType. Type 0
 * gives two pages, post search and then topic search. Any other type gives a single page.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.observer.CommunityPostSearchFragment
import app.observer.CommunityTopicSearchFragment

class ContentPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    var pageType: Int = 0

    override fun getItemCount(): Int {
        return if (pageType == 0) 2 else 1
    }

    override fun createFragment(position: Int): Fragment {
        return when (pageType) {
            0 -> {
                if (position == 0) CommunityPostSearchFragment() else CommunityTopicSearchFragment()
            }
            // Type 1 shows only posts and type 2 only topics. An unknown type uses the two-page
            // mapping, but getItemCount reports one page, so only the post page appears.
            1 -> {
                CommunityPostSearchFragment()
            }
            2 -> {
                CommunityTopicSearchFragment()
            }
            else -> {
                if (position == 0) CommunityPostSearchFragment() else CommunityTopicSearchFragment()
            }
        }
    }
}
