/*
 * Lists community posts matching the keyword held by the activity-scoped view model, rerunning the
 * search on each change. onViewCreated points the adapter at its endpoint and attaches it before
 * the keyword observer registers. Each new keyword resets the adapter's data, page index and
 * scroll position before search is called.
 */
package app.observer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.discover.PostFeedItem
import search.SearchViewModel
import ui.binding.RecyclerBinding

class CommunityPostSearchFragment : Fragment(){

    companion object {
        const val INITIAL_FLAG = 0
    }

    lateinit var binding: RecyclerBinding
    internal val viewModel: SearchViewModel by activityViewModels()
    internal val adapter: PostFeedItem = PostFeedItem()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the observer registers, so even an immediately delivered keyword queries this
        // path.
        adapter.apiUrl = "/api/post/IndependentCommunityPostSearch"

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter


        // Observe keyword changes
        viewModel.keywordLiveData.observe(viewLifecycleOwner){ newKeyword ->
            adapter.putParam("keyword", newKeyword)
            // Clearing the data and resetting the page index make results for the new keyword
            // start fresh instead of being appended to the previous keyword's pages.
            adapter.dataSource.clear()
            adapter.pageIndex = INITIAL_FLAG
            binding.recyclerView.scrollToPosition(0)
            // Both subscribe callbacks are empty, so this fragment reacts to neither the result
            // nor an error.
            adapter.search(newKeyword).subscribe({}, {})
        }
    }
}
