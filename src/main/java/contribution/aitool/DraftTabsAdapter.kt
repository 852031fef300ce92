/*
 * Supplies a ViewPager2 with two pages: position 0 gets a ContributionEpisodesFragment, and any
 * other position gets a ContributionDraftsFragment.
 */
package contribution.aitool

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class DraftTabsAdapter(activity: FragmentActivity): FragmentStateAdapter(activity) {
    override fun createFragment(pos: Int): Fragment {
        return if(0 == pos) ContributionEpisodesFragment() else ContributionDraftsFragment()
    }
    override fun getItemCount(): Int {
        return 2
    }
}
