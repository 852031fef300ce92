/*
 * Shows the user's current avatar frame above a three-tab pager of frames: all, gained and
 * expired. onCreateView builds the binding by hand and throws, naming the first missing view.
 * onResume asks the activity-scoped view model to reload the avatar list each time the fragment
 * comes back. onViewCreated attaches the pager and observes avatarBoxLiveData, filling the label,
 * name, expiry text and header image from the current frame.
 */
package avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import app.comment.BaseFragment
import app.core2.UserManager
import app.filter.RewardFilter
import app.util2.AppContext
import app.util2.DateUtils2
import avatar.vm.UserAvatarViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import mobi.renvitec.fucntion.userstroke.databinding.LayoutUserAvatarActivityBinding
import mobi.renvitec.widget.tablayout.ThemeTabLayout
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.NTUserHeaderView

/**
 * 用户头像框
 */
class UserAvatarBoxMainFragment : BaseFragment() {

    /**
     * Set only in onCreateView; reading it earlier would throw.
     */
    private lateinit var binding: LayoutUserAvatarActivityBinding
    /**
     * Scoped to the activity, so this instance outlives the fragment and is shared with other
     * fragments of the same activity.
     */
    private val viewModel by activityViewModels<UserAvatarViewModel>()

    companion object {
        private const val defaultTab = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.aa6, container, false)
        // Holds the ID being checked at each step, so the fall-through error names the first
        // missing view; if R.id.ads is absent, it still holds ads when the checks stop.
        var requiredViewId = R.id.jy
        val findViewById = view.findViewById<MTypefaceTextView?>(R.id.jy)
        findViewById?.let {
            requiredViewId = R.id.a35
            val button = view.findViewById<MTypefaceTextView?>(R.id.a35)
            button?.let {
                requiredViewId = R.id.ads
                val findViewById2 = view.findViewById<TextView?>(R.id.ads)
                findViewById2?.let {
                    requiredViewId = R.id.c99
                    val findViewById3 = view.findViewById<ThemeTabLayout?>(R.id.c99)
                    findViewById3?.let {
                        requiredViewId = R.id.d1q
                        val nTUserHeaderView = view.findViewById<NTUserHeaderView?>(R.id.d1q)
                        nTUserHeaderView?.let {
                            requiredViewId = R.id.d4t
                            val findViewById4 = view.findViewById<ViewPager2?>(R.id.d4t)
                            findViewById4?.let {
                                // The arguments follow the order of the checks above; the root
                                // must be a LinearLayout, or the cast throws.
                                binding = LayoutUserAvatarActivityBinding(view as LinearLayout, findViewById, button, findViewById2, findViewById3, nTUserHeaderView, findViewById4)
                                return view
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(requiredViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is fetched again after returning from another screen,
        // not only on first creation.
        lifecycleScope.launch {
            viewModel.requireAvatarList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = BoxPagerAdapter()
        // One tab per page of BoxPagerAdapter: all frames, owned ones, expired ones.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(
                when (position) {
                    0 -> R.string.avatar_tab_all
                    1 -> R.string.avatar_tab_gained
                    else -> R.string.avatar_tab_expired
                }
            )
        }.attach()

        viewModel.avatarBoxLiveData.observe(viewLifecycleOwner) {
            val currentBox = it?.current
            // Stays empty when there is no current frame or it has expired, so the header is drawn
            // with no frame image.
            var avatarUrl = ""
            when {
                // An expired current frame is shown like having none: label gf, with name and
                // expiry hidden.
                currentBox != null && !currentBox.is_expired -> {
                    avatarUrl = currentBox.image_url
                    binding.boxName.visibility = View.VISIBLE
                    binding.boxExpire.visibility = View.VISIBLE
                    binding.boxLabel.text = resources.getString(R.string.gg)
                    binding.boxName.text = currentBox.name
                    // A timestamp of 0 shows the fixed text go instead of a date; any other value
                    // is shown as a localized date after the gk prefix.
                    if (currentBox.expired_timestamp == 0L) {
                        binding.boxExpire.text = resources.getString(R.string.go)
                    } else {
                        binding.boxExpire.text = resources.getString(R.string.gk) + DateUtils2.formatTimestampLocalized(
                            AppContext.getContext(),
                            currentBox.expired_timestamp
                        )
                    }
                }
                else -> {
                    binding.boxLabel.text = resources.getString(R.string.gf)
                    binding.boxName.visibility = View.GONE
                    binding.boxExpire.visibility = View.GONE
                }
            }
            AppContext.getContext()
            // Runs for both branches, so the header always refreshes with the user's header and
            // the chosen frame URL.
            binding.headerView.setHeaderPath(UserManager.getUserHeader(), avatarUrl)
        }
    }

    inner class BoxPagerAdapter : FragmentStateAdapter(childFragmentManager, lifecycle) {
        override fun getItemCount(): Int = 3
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                // The first page nests AllAvatarFragment, which has its own tab pager of reward
                // categories.
                0 -> AllAvatarFragment()
                1 -> AvatarShowFragment.newInstance(categoryType = RewardFilter.Gained)
                else -> AvatarShowFragment.newInstance(categoryType = RewardFilter.Expired)
            }
        }

        /**
         * Only delegates to the base class.
         */
        override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

}
