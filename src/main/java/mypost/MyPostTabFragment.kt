/*
 * Shows one tab of the user's posts as a paged list. The listType argument picks one of three
 * pagers from a viewmodel shared with the host activity. That pager's LiveData is observed for the
 * view's lifetime, and each PagingData is submitted to a topic feed adapter. A load-state listener
 * keeps the footer and a full-screen error view in step with the refresh state. Both of them retry
 * through the same adapter.
 */
package mypost

import app.adapter.FooterLoadStateAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment.BaseFragment
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import mobi.renvitec.community.databinding.FragmentMyPostTabBinding
import app.topic.feed.TopicFeedAdapter
import app.util2.AppHelper

class MyPostTabFragment : BaseFragment() {
    /**
     * activityViewModels gives every tab fragment in the same activity one MyPostViewModel, and so
     * one set of pagers.
     */
    private val viewModel: MyPostViewModel by activityViewModels()
    private lateinit var binding: FragmentMyPostTabBinding

    val adapterHelper by lazy {
        // showLikes is what the adapter hands its post holders as showFollowButton.
        TopicFeedAdapter(showLikes = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.v_, container, false).also {
            binding = FragmentMyPostTabBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup recyclerView
        val footerAdapter = FooterLoadStateAdapter {
            adapterHelper.retry()
        }

        adapterHelper.addLoadStateListener {
            // The footer is enabled only while refresh is NotLoading, so it stays off during the
            // first load and after a refresh error, and shows the next page's progress and retry.
            footerAdapter.setFooterEnabled(it.refresh is LoadState.NotLoading)
            // The error view shows only while the refresh has failed, and tapping it retries the
            // failed load.
            binding.root.findViewById<ViewGroup>(R.id.bki).apply {
                isVisible = it.refresh is LoadState.Error
                setOnClickListener {
                    adapterHelper.retry()
                }
            }
        }
        val concatAdapter = adapterHelper.withLoadStateFooter(footerAdapter)
        binding.recycler.apply {
            adapter = concatAdapter
            layoutManager = LinearLayoutManager(AppHelper.getContext())
        }

        // A missing argument falls back to 1 (allPosts), and 2 picks typeTwoPosts. Every other
        // value, not only 3, picks typeThreePosts.
        val type = arguments?.getInt("listType") ?: 1
        val pager = when (type) {
            1 -> viewModel.allPosts
            2 -> viewModel.typeTwoPosts
            else -> viewModel.typeThreePosts
        }
        pager.liveData.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                adapterHelper.submitData(it)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
