/*
 * Wires a RecyclerView to the paged user ranks of the activity-scoped view model: onViewCreated
 * sets up the list, collects each new PagingData into RankAdapter and hooks the share button.
 * RankAdapter picks the row type from each page state's finished flag. measureViewHeight inflates
 * a row layout off-screen to learn its height at the current width, and it needs the view to exist
 * and be laid out first.
 */
package app.discover2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PlaceholderAdapter
import app.clickhandler.MultiClickListener2
import app.comment.BaseFragment
import app.community.ui.NormalUserViewHolder
import app.community.ui.TopThreeUserViewHolder
import app.topic4.ActiveUserListViewModel
import com.toon.novel.ease.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import models.HotTopicListResponse

/**
 * The topic's active-user ranking: ranks 1 to 3 in one header row, then one row per user, paged
 * from the activity's view model. The share button captures the list as a long image
 * (shareTopicRank).
 */
class ActiveTopicUserRankFragment : BaseFragment() {

    companion object {
        @JvmField
        val defaultValue = 0
    }

    /**
     * Scoped to the hosting activity, so this fragment reads the same instance, and the same paged
     * data, as the activity's other users of it.
     */
    val viewModel: ActiveUserListViewModel by activityViewModels()

    /**
     * Created with the fragment rather than its view, so a recreated view gets the same adapter
     * attached again in onViewCreated.
     */
    val adapter = RankAdapter()

    /** A spacer row under the captured list. */
    val promptItem = PlaceholderAdapter(24)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_active_topic_user_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        view.findViewById<View>(R.id.share_button).setOnClickListener(MultiClickListener2(this, 15))
        // Tied to the view's lifecycle, so collection stops when the view is destroyed.
        // collectLatest drops an older PagingData as soon as a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagedUserRanks.flow.collectLatest { adapter.submitData(it) }
        }
    }

    /** The height the given row layout takes at the width of this fragment's view. */
    fun measureViewHeight(layoutId: Int): Int {
        val host = requireView()
        // The host is passed as parent only so that its layout params apply; attachToRoot false
        // keeps the row out of the hierarchy.
        val row = LayoutInflater.from(context).inflate(layoutId, host as ViewGroup, false)
        // Exact width with an unspecified height lets the row take its full wrapped height. Before
        // layout the host width is 0, which would give the height of a zero-width row.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(host.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        row.measure(widthSpec, heightSpec)
        return row.measuredHeight
    }

    /** Finished page states (ranks 1 to 3) use the top-three row, every other one a user row. */
    class RankAdapter : PagingDataAdapter<HotTopicListResponse.PageState, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<HotTopicListResponse.PageState>() {
            /**
             * Rows with equal timestamps count as the same item, so a changed page state with the
             * same timestamp is rebound rather than replaced.
             */
            override fun areItemsTheSame(oldItem: HotTopicListResponse.PageState, newItem: HotTopicListResponse.PageState) =
                oldItem.timestamp == newItem.timestamp

            override fun areContentsTheSame(oldItem: HotTopicListResponse.PageState, newItem: HotTopicListResponse.PageState) =
                oldItem.finished == newItem.finished && oldItem.items == newItem.items
        }
    ) {
        // peek reads without triggering a page load; a not-yet-loaded (null) position gets the
        // user row, type 1.
        override fun getItemViewType(position: Int): Int = if (peek(position)?.finished == true) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 0) TopThreeUserViewHolder(parent, false, null) else NormalUserViewHolder(parent)

        // getItem may trigger loading and can return null for a placeholder position; the holders
        // are handed that null.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is TopThreeUserViewHolder -> holder.bindData(getItem(position))
                is NormalUserViewHolder -> holder.bindData(getItem(position))
            }
        }
    }
}
