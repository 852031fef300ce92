/*
 * Shows reward avatar frames in three tabs: all, regular-redeem and events. onCreateView inflates
 * the layout and builds the view binding by hand. It checks each required view and throws, naming
 * the missing resource, if one is absent. onViewCreated then wires a ViewPager2 of
 * AvatarShowFragment pages to the TabLayout. The binding is lateinit, so it must be set in
 * onCreateView before onViewCreated reads it.
 */
package avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.comment.BaseFragment
import app.filter.RewardFilter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import mobi.renvitec.fucntion.userstroke.databinding.FragmentAllAvatarBinding

class AllAvatarFragment : BaseFragment() {

    private lateinit var binding: FragmentAllAvatarBinding

    companion object {
        private const val defaultTab = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.s1, container, false)
        // Despite their names, viewPager holds the TabLayout and tabLayout holds the ViewPager2;
        // the binding constructor takes them in that order.
        val viewPager = view.findViewById<TabLayout>(R.id.c99)
        viewPager?.let {
            val resourceId = R.id.d4t
            val tabLayout = view.findViewById<ViewPager2>(resourceId)
            tabLayout?.let {
                binding = FragmentAllAvatarBinding(view as LinearLayout, viewPager, tabLayout)
                return view
            }
            val resourceName = view.resources.getResourceName(resourceId)
            // Reached only when the ViewPager2 is missing; the message gives the resource name,
            // not the number.
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val resourceName2 = view.resources.getResourceName(R.id.c99)
        throw NullPointerException("Missing required view with ID: $resourceName2")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPager.adapter = PagerAdapter()
        // The adapter must be set before attach(), because TabLayoutMediator throws if the
        // ViewPager2 has no adapter.
        // One tab per page of PagerAdapter: all frames, redeemable ones, event gifts.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(
                when (position) {
                    0 -> R.string.avatar_tab_all
                    1 -> R.string.avatar_tab_regular_redeem
                    else -> R.string.avatar_tab_events
                }
            )
        }.attach()
    }

    /**
     * Uses childFragmentManager and this fragment's lifecycle, so each page is a child fragment
     * tied to this one.
     */
    inner class PagerAdapter : FragmentStateAdapter(childFragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            // Must stay in step with the three labels set in onViewCreated and the three cases in
            // createFragment.
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> AvatarShowFragment.newInstance(categoryType = RewardFilter.All)
                1 -> AvatarShowFragment.newInstance(categoryType = RewardFilter.RegularRedeem)
                else -> AvatarShowFragment.newInstance(categoryType = RewardFilter.Events)
            }
        }
    }

}
