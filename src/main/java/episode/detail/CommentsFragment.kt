/*
 * Shows the content's detail as one vertical list whose sections are rebuilt each time the
 * activity-scoped EpisodeViewModel publishes a new contentDetail. The view model is fetched in
 * onAttach, so it exists before onViewCreated sets up the list and starts observing. Each detail
 * that carries data clears every section and appends info, badge, summary, tag, a spacer and a
 * single-item section, and the list shows them in that add order.
 */
package episode.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.listener2.ActionClickListener
import app.observer.IndexedObserverA
import com.toon.novel.ease.R
import app.adapter.SpaceAdapter
import app.item.BadgeAdapter
import app.item.SingleItemAdapter
import app.item.SummaryAdapter
import app.item.TagAdapter
import app.detail3.DetailPageAdapter
import app.detail3.VideoInfoAdapter
import episode.viewmodel.EpisodeViewModel
import app.fiction.model.FictionDetailResponse

class CommentsFragment : BaseFragment() {

    /**
     * Shared with sibling fragments through the activity scope; it is set in onAttach, and reading
     * it before attach throws.
     */
    lateinit var viewModel: EpisodeViewModel
    private lateinit var combineAdapter: DetailPageAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel =
            ViewModelProvider(requireActivity()).get(EpisodeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.x3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh combined adapter for each view, so sections from an earlier view are not carried
        // into this one.
        combineAdapter = DetailPageAdapter()

        val commentRecyclerView = view.findViewById<RecyclerView>(R.id.bsf)
        commentRecyclerView.adapter = combineAdapter


        commentRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<TextView>(R.id.aie).text =
            context?.getString(R.string.yo)
        view.findViewById<TextView>(R.id.ai_).setOnClickListener(
            ActionClickListener(
                this, 27
            )
        )
        // Observed with the view's lifecycle as owner, so updates follow this view's lifecycle
        // rather than the activity's.
        viewModel.contentDetail.observe(viewLifecycleOwner) {
                // A null response, or one without data, changes nothing, and the sections already
                // shown stay.
                val entity = it?.data
                if (entity != null) {
                    val infoAdapter = VideoInfoAdapter()
                    // The info section takes a list, so the single entity goes in as a one-element
                    // list.
                    val entities = ArrayList<FictionDetailResponse.FictionInfo>()
                    entities.add(entity)
                    infoAdapter.setData(entities)
                    // rebuild all sections for the new detail
                    combineAdapter.removeAdapters(0, combineAdapter.entries.size)
                    combineAdapter.addAdapter(infoAdapter)
                    combineAdapter.addAdapter(BadgeAdapter(entity))
                    combineAdapter.addAdapter(SummaryAdapter(entity))
                    combineAdapter.addAdapter(TagAdapter(entity))
                    // The spacer sits between the tag section and the last section.
                    combineAdapter.addAdapter(SpaceAdapter(10))
                    // Only the entity's id goes to the last section, not the whole entity.
                    combineAdapter.addAdapter(SingleItemAdapter(entity.id))
                }
        }
    }

    companion object {
        const val defaultId = 0
    }
}
