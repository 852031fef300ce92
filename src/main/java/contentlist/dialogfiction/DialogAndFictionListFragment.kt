/*
 * Shows a collection header and two tabbed story lists, backed by one view model that is scoped to
 * the activity. When the view is created, it binds the header, connects a two-page ViewPager2 to
 * the tab strip and starts the collection fetch on an IO coroutine. It then calls the base
 * observe() and collects two flows: collectionInfo fills the header and the floating image, and
 * pageState reveals the story count. Each child list fragment gets the same view model instance
 * through activityViewModels.
 */
package contentlist.dialogfiction

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.discover.allnovel.AllNovelListBaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.home.base.databinding.LayoutAllNovelListHeaderBinding

class DialogAndFictionListFragment : AllNovelListBaseFragment() {
    private lateinit var headerBinding: LayoutAllNovelListHeaderBinding

    /**
     * Scoped to the activity, so this is the same instance that
     * DialogAndFictionListRvFragment.viewModel resolves to.
     */
    private val viewModel2: DialogAndFictionListViewModel by activityViewModels()
    override fun loadData() {
        val viewModel = getViewModel()
        // This runs in the view model's scope, not the view lifecycle scope, so the fetch keeps
        // going if this view is destroyed first.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchCollectionInfo()
        }
    }

    override fun getViewModel(): DialogAndFictionListViewModel {
        return viewModel2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // headerBinding is lateinit and is read by the collectionInfo collector below, so it must
        // be bound before that collector starts.
        headerBinding = LayoutAllNovelListHeaderBinding.bind(
            binding.root.findViewById(
                R.id.amh
            )
        )
        binding.viewPager.adapter = TabPagerAdapter()
        // Position 0 gets R.string.ahe and every other position gets R.string.ahk. This matches
        // createFragment, where 0 is "hot".
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.ahe else R.string.ahk)
        }.attach()

        loadData()
        super.observe()

        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().collectionInfo.collect {
                // A null value leaves the header and floating image as they were.
                if (it != null) {
                    headerBinding.apply {
                        imageView.setImageURI(it.data.imageUrl)
                        subtitleView.text = it.data.title
                        titleView.text = it.data.descriptionShort
                    }
                    // The fixed image is shown whenever the collection has no float image URL.
                    binding.floatImage.setImageURI(it.data.floatImageUrl ?: "http://images.example/client-mine-page/39751cf68f901d1d1b7884d19d1719b2.webp")
                    binding.floatImage.setOnClickListener {
                        Toast.makeText(context, getString(R.string.a1z), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().pageState.collect {
                // 0 is never shown, so totalStory keeps its layout visibility until a nonzero
                // count comes in. For example, 42 makes it visible with R.string.b_r formatted
                // with 42.
                if (it != 0) {
                    binding.totalStory.visibility = View.VISIBLE
                    binding.totalStory.text = getString(R.string.b_r,it)
                }
            }
        }
    }

    inner class TabPagerAdapter :
        FragmentStateAdapter(childFragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            // Hot and New
            return 2
        }

        /**
         * Each call builds a new fragment and sets order before the pager attaches it. Position 0
         * becomes "hot" and position 1 becomes "new".
         */
        override fun createFragment(position: Int): Fragment {
            return DialogAndFictionListRvFragment().apply {
                order = (if (position == 0) "hot" else "new")
            }
        }
    }

    companion object {
        /**
         * Position 0 is the "hot" page in createFragment.
         */
        const val INITIAL_TAB = 0
    }
}
