/*
 * Shows a refreshable comment list for a content and an episode whose ids arrive as fragment
 * arguments. onAttach takes the activity-scoped EpisodeViewModel, and onCreateView reads the ids.
 * onViewCreated builds the CommentSection with those ids, wires swipe-to-refresh and the
 * observers, and then calls loadPage. Each delivery from the section's data provider updates the
 * comment count and ends the refresh spinner, and a pull runs the same loadPage path again.
 * Destroying the fragment sets fragmentDestroyed in the shared model for any observer of it.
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
import app.feed.placeholder.EmptyStateAdapter
import app.comment.BaseFragment
import app.contribution.role.MultiClickListener2
import comment.list.CommentSection
import com.toon.novel.ease.R
import episode.viewmodel.EpisodeViewModel
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.widget.layout.SwipeRefreshPlus2
import app.contribution6.ChangeObserver

class EpisodeListFragment : BaseFragment(), SwipeRefreshPlus.OnRefreshListener {
    private var contentId: Int = DEFAULT_ID
    private var episodeId: Int = DEFAULT_ID
    /**
     * Starts at -1 and is handed to CommentSection in onViewCreated.
     */
    private var selectedIndex: Int = -1
    private var swipeRefresh: SwipeRefreshPlus2? = null
    private lateinit var viewModel: EpisodeViewModel
    /**
     * Null until onViewCreated; loadPage does nothing while it is null.
     */
    private var adapter: CommentSection? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel =
            ViewModelProvider(requireActivity()).get(EpisodeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.x2, container, false)
        // A missing bundle or key leaves the id at 0; onCreateView runs before onViewCreated, so
        // these values are the ones the section is built with.
        arguments?.let {
            contentId = it.getInt("contentId", DEFAULT_ID)
        }
        arguments?.let {
            episodeId = it.getInt("episodeId", DEFAULT_ID)
        }
        return inflate
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set in onDestroy, not onDestroyView, so it fires once when the fragment itself goes and
        // not on each view teardown.
        viewModel.fragmentDestroyed.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = view.findViewById<RecyclerView>(R.id.b6e)
        swipeRefresh = view.findViewById(R.id.b2z)
        // Built with the ids as they are now; later writes to episodeId by the observer below do
        // not reach this section, since the Ints are copied.
        adapter = CommentSection(contentId, episodeId, selectedIndex, false)
        // The empty-state adapter is both added and set as the wrapped adapter that loading shows and hides. If there is no listAdapter,
        // this is skipped.
        adapter?.listAdapter?.let { listAdapter ->
            listAdapter.addAdapter(EmptyStateAdapter().also {
                listAdapter.wrappedAdapter = it
            })
        }
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = adapter

        view.findViewById<TextView>(R.id.aie).text =
            view.context.getString(R.string.kq)
        view.findViewById<TextView>(R.id.ai_).setOnClickListener(
            MultiClickListener2(
                this, 15
            )
        )
        swipeRefresh?.let {
            it.setScrollMode(2)
            // The fragment itself is the listener, so a pull calls onRefresh and then loadPage.
            it.setOnRefreshListener(this)
        }
        // The model's current episode is followed only when a positive episode id came in the
        // arguments. For example, an argument of 5 starts observing, a later id of 8 sets
        // episodeId to 8, and a null id sets it to 0.
        if (episodeId > 0) {
            viewModel.currentEpisode.observe((viewLifecycleOwner)) { id -> episodeId = id ?: DEFAULT_ID }
        }
        viewModel.commentRefresh.observe(
            (viewLifecycleOwner),
            ChangeObserver(this, 9)
        )
        // The first load runs as soon as the view is set up, without a pull.
        loadPage()
    }

    fun loadPage() {
        // A local val lets the compiler smart-cast the nullable property, and the callback keeps
        // using this same instance.
        val adapter = adapter
        if (adapter != null) {
            // Each call subscribes again, including every refresh.
            adapter.dataProvider.subscribe {
                adapter.updateCommentCount()
                stopRefreshing()
            }
        }
    }

    override fun onRefresh() {
        loadPage()
    }

    fun stopRefreshing() {
        // Needs onViewCreated to have run first, since swipeRefresh is null before then.
        swipeRefresh!!.setRefresh(false)
    }

    fun getViewModel(): EpisodeViewModel {
        return viewModel
    }

    companion object {
        private const val DEFAULT_ID = 0
        /** DEFAULT_ID under the name the Java callers read. */
        const val defaultId = DEFAULT_ID

    }
}
