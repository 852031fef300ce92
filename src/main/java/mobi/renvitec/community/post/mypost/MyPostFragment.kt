/*
 * Shows a three-tab pager in which each page is a MyPostTabFragment, linked to a tab strip, with a
 * back button that finishes the host activity. The binding is created in onCreateView and read in
 * onViewCreated, so it must not be touched before the view exists. Page enter is reported in
 * onStart, and page leave is reported in onPause after pageEvent is assigned.
 */
package mobi.renvitec.community.post.mypost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.comment.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import mobi.renvitec.community.databinding.FragmentMyPostBinding
import mypost.MyPostTabFragment
import app.nav.PageInfoHolder

class MyPostFragment : BaseFragment() {
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val page = super.getPageInfo()
        page.name = "我的足迹"
        return page
    }

    private lateinit var binding: FragmentMyPostBinding

    /**
     * Lazy, so the adapter is built on first use in onViewCreated, when childFragmentManager and
     * lifecycle are available.
     */
    private val pagerAdapter by lazy {
        MyPostPagerAdapter()
    }

    companion object {
        const val INITIAL_INDEX = 0

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val __binding = FragmentMyPostBinding.inflate(
            inflater,
            container,
            false
        )
        binding = __binding
        return __binding.root
    }


    override fun onPause() {
        super.onPause()
        pageEvent = "PageEnter"
        reportPageLeave()
    }

    override fun onStart() {
        super.onStart()
        reportPageEnter()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = pagerAdapter
        // The tab configuration lambda is empty, so tabs get no text or icon here.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> }.attach()
        binding.navBar.back.setOnClickListener { activity?.finish() }

    }

    private inner class MyPostPagerAdapter : FragmentStateAdapter(
        this@MyPostFragment.childFragmentManager,
        this@MyPostFragment.lifecycle,
    ) {
        /**
         * Fixed at three pages, matching listType values 1 to 3.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            val fragment = MyPostTabFragment()
            val args = Bundle()
            // Positions are zero-based and listType is one-based: position 0 gives listType 1, and
            // position 2 gives 3.
            args.putInt("listType", position + 1)
            fragment.arguments = args
            return fragment
        }

    }
}
