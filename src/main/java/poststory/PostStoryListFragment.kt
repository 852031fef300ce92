/*
 * Shows a post-story collection screen with a header, a floating image, a total-story label and
 * two tabs, each holding a PostStoryListFragment2. It shares the activity-scoped
 * PostStoryListViewModel with its host. onViewCreated first lets the base class build its views,
 * then binds the header and attaches the pager and tabs. After that it starts two collectors tied
 * to the view lifecycle: actionChannel fills the header and floating image, and totalCountFlow
 * fills the count label.
 */
package poststory

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.discover.allnovel.AllNovelListBaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import app.coroutine.lifecycleFlow
import app.nav.UrlHandlerRouter
import kotlinx.coroutines.flow.distinctUntilChanged
import mobi.renvitec.home.base.databinding.LayoutAllNovelListHeaderBinding

class PostStoryListFragment : AllNovelListBaseFragment() {

    /**
     * Bound in onViewCreated, so reading it earlier throws.
     */
    lateinit var headerBinding: LayoutAllNovelListHeaderBinding
    override fun getViewModel() = viewModel

    /**
     * Renames the getter so it does not clash on the JVM with the overridden getViewModel().
     */
    @get:JvmName("viewModelValue")
    private val viewModel: PostStoryListViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header is found by id inside the base binding's root, so this must run after
        // super.onViewCreated has created that binding.
        headerBinding = LayoutAllNovelListHeaderBinding.bind(binding.root.findViewById(R.id.amh))
        binding.viewPager.adapter = TabPagerAdapter()
        // Position 0 is labelled "for you" and every other position "following".
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == 0) "for you" else "following"
        }.attach()
        super.observe()
        viewLifecycleOwner.lifecycleFlow().launchWhenStarted {
            // Emissions are compared only by info.id. A new value with the same id but a changed
            // title is dropped, so the header keeps the old text.
            viewModel.actionChannel.distinctUntilChanged { old, new -> old.info.id == new.info.id }
                .collect {
                    headerBinding.imageView.setImageURI(it.info.imageUrl)
                    headerBinding.subtitleView.text = it.info.title
                    headerBinding.titleView.text = it.info.description
                    headerBinding.countView.visibility =
                        if (it.info.simpleWebpageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                    headerBinding.countView.text = getString(R.string.bot)
                    // The listener captures this emission, so a click opens the page URL that was
                    // current when the header was last filled.
                    headerBinding.countView.setOnClickListener { view ->
                        UrlHandlerRouter.getInstance().openUrlWithCallback(
                            view.context, it.info.simpleWebpageUrl, null
                        )
                    }

                    // When the emission carries no float image URL, this fixed image is used
                    // instead.
                    binding.floatImage.setImageURI(
                            it.floatImageUrl?: "http://images.example/client-mine-page/39751cf68f901d1d1b7884d19d1719b2.webp")
                    binding.floatImage.setOnClickListener { _ ->
                        val url = if (!it.simpleWebpageUrl.isNullOrEmpty())
                            it.simpleWebpageUrl else it.simpleGuideUrl
                        UrlHandlerRouter.getInstance().openUrlWithCallback(requireContext(), url, null)
                    }
                }
        }

        viewLifecycleOwner.lifecycleFlow().launchWhenStarted {
            viewModel.totalCountFlow.collect {
                // Zero is skipped without hiding the label. After a count of 5, an emission of 0
                // leaves "5" on screen.
                if (it == 0) return@collect
                binding.totalStory.visibility = View.VISIBLE
                binding.totalStory.text = getString(R.string.b_r, it)
            }
        }
    }

    /**
     * Left empty, so this fragment starts no request of its own.
     */
    override fun loadData() {
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Uses the child fragment manager and this fragment's lifecycle, so this fragment owns the tab
     * pages.
     */
    inner class TabPagerAdapter :
        FragmentStateAdapter(childFragmentManager, lifecycle) {
        override fun getItemCount(): Int = 2
        override fun createFragment(position: Int): Fragment {
            return PostStoryListFragment2().apply {
                // The first tab gets page 1 and the second gets page 2.
                page = if (position == 0) {
                    1
                } else {
                    2
                }
            }
        }
    }
}
