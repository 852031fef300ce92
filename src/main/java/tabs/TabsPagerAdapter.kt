package tabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.detail2.BaseTabFragment
import app.detail2.CharacterTabFragment
import app.detail2.EpisodeListFragment
import app.detail2.HighlightEpisodeFragment

/**
 * A [FragmentStateAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class TabsPagerAdapter(fragment: Fragment, val tabType: Int) : FragmentStateAdapter(fragment) {

    /**
     * Returns a new fragment on each call, as FragmentStateAdapter requires.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 ->{
                EpisodeListFragment()
            }
            else ->{
                // Type 5 and any unlisted type both fall back to the plain BaseTabFragment. Types 2
                // and 4 share one fragment.
                when (tabType) {
                    1 -> {
                        HighlightEpisodeFragment()
                    }
                    2,4 -> {
                        CharacterTabFragment()
                    }

                    5 -> {
                        BaseTabFragment()
                    }
                    else -> {
                        BaseTabFragment()
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // There are always two pages. Position 1 is fixed, and position 0 depends on tabType.
        return 2
    }
}
