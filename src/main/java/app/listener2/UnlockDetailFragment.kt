/*
 * Hosts the unlock options in a ViewPager2 whose pages come from the unlock ways in the
 * activity-scoped UnlockViewModel. On each unlockInfo update, the observer may rewrite the ways
 * list and then hands it to UnlockPagerAdapter. It then rebuilds the tab mediator and the page
 * callback, and shows tabs only when there is more than one page. A second observer shows or hides
 * the error layout from toastMessage, and tapping that layout clears the message.
 */
package app.listener2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import belnotra.ActivityViewModels
import app.comment.BaseFragment
import app.pay2.PayServiceHolder
import app.social2.UnlockConfigResponse
import app.util2.PrefsUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.basereader.databinding.FragmentUnlockDetailBinding

class UnlockDetailFragment :BaseFragment() {


    private lateinit var binding: FragmentUnlockDetailBinding
    private var tabMediator: TabLayoutMediator? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    val viewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), UnlockViewModel::class.java)
    }

    val adapter by lazy {
        UnlockPagerAdapter(this@UnlockDetailFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = FragmentUnlockDetailBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val eventParams = Bundle().apply {
            putInt("content_id", viewModel.contentId)
            putInt("config_id", viewModel.configId)
            viewModel.readMode?.let { putString("read_mode", it) }
            putBoolean("new_mode", newMode)
        }

        EventReporter.report(context, "unlock_page_enter", eventParams)

        binding.viewPager.apply {
            offscreenPageLimit = 2
            adapter = this@UnlockDetailFragment.adapter
        }
        binding.toolbar.setOnClickListener {
            requireActivity().finish()
        }
        binding.layoutError.errorContainer.setOnClickListener {
            viewModel.clearErrorMsg()
        }

        //===============================observer===============================================

        viewModel.unlockInfo.observe(viewLifecycleOwner, { data ->
            adapter.detail = data?.data?.apply {
                // Without a supported pay service, drop the purchase way and fall back to ads
                if (PayServiceHolder.isAvailable() && PayServiceHolder.getService()?.isSupported() != true) {
                    // Only the first way of type 1 is removed. If that leaves the list empty, one
                    // type 2 way with an unavailable type -2 item is added, so the pager still has
                    // a page.
                    unlockWays?.firstOrNull { it.type == 1 }?.run {
                        unlockWays!!.remove(this)
                        if (unlockWays!!.size <= 0) {
                            val ads = UnlockConfigResponse.UnlockWay().apply {
                                type = 2
                                items = listOf(UnlockConfigResponse.UnlockItem().apply {
                                    type = -2
                                    title = "Borrow by watching ads"
                                    subtitle = "Read once"
                                    limitAdCount = 0
                                    totalUnlockCount = 0
                                    isAvailable = false
                                })
                            }
                            unlockWays!!.add(ads)
                        }
                    }
                }
            }
            // When data is null, detail becomes null and itemCount drops to 0, which hides the
            // tabs.
            adapter.notifyDataSetChanged()
            // The old mediator and callback are removed before new ones are made, so repeated
            // updates do not stack page listeners or attach the TabLayout twice.
            tabMediator?.detach()
            pageCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
            if (adapter.itemCount <= 1) {
                binding.tabContainer.visibility = View.GONE

            } else {
                binding.tabContainer.visibility = View.VISIBLE
                // This branch runs only outside new mode, because new mode always reports one
                // page. The tab titles therefore index the same unlockWays list as the pages.
                tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, po ->
                    tab.text = data?.data?.unlockWays?.get(po)?.title
                }.apply {
                    attach()
                }
                pageCallback = UnlockPageChangeListener( this).also { binding.viewPager.registerOnPageChangeCallback(it) }

                // When the first way has type 2, the pager jumps to page 1 without animation. Page
                // 1 is always a BorrowEpisodeFragment when there are several pages.
                data?.data?.unlockWays?.getOrNull(0)?.takeIf { it.type == 2 }?.run {
                    binding.viewPager.setCurrentItem(1, false)
                }
            }
        })

        viewModel.toastMessage.observe(viewLifecycleOwner, {msg->
            binding.layoutError.root.visibility = if (msg.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.layoutError.errorTipText.text = msg
        })

    }

    companion object {
        /**
         * Read once when the class loads, this flag decides both the page count and the page type
         * for every adapter.
         */
        var newMode = PrefsUtil.getBoolean("SP_KEY_UNLOCK_USE_NEW_MODE")
    }

    inner class UnlockPagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {

        var detail: UnlockConfigResponse.UnlockInfo? = null
        /**
         * In new mode every page is an UnlockBothFragment. Otherwise, a single page follows its
         * way's type: 2 gives borrow and anything else gives buy. With several pages, position 0
         * is buy and every other position is borrow.
         */
        override fun createFragment(position: Int): Fragment {
            if (newMode) {
                return UnlockBothFragment()
            } else {
                val way = detail?.unlockWays?.get(position)
                if(itemCount == 1){
                    return when(way?.type){
                        2-> BorrowEpisodeFragment()
                        else-> BuyEpisodeFragment()
                    }
                }
                return if (position == 0) BuyEpisodeFragment() else BorrowEpisodeFragment()
            }
        }

        override fun getItemCount(): Int {
            // No data or a null ways list gives 0 pages. New mode turns any list into 1 page, even
            // an empty one.
            if (detail?.unlockWays != null) {
                return if (newMode) {
                    1
                } else {
                    detail?.unlockWays?.size ?: 0
                }
            }
            return 0
        }

    }
}
