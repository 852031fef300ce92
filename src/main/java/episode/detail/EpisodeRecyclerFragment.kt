/*
 * Lists a content's episodes vertically and keeps the list in step with the activity-scoped
 * EpisodeViewModel. contentId comes from the arguments in onCreateView and goes into
 * GridEpisodeAdapter. onViewCreated then observes episodeList and currentEpisode. An episodeList
 * update replaces the adapter's detail and items, then restarts the adapter's countdown task on
 * the main handler. A currentEpisode change rebinds every row. The countdown task is removed
 * before it is posted again, so updates do not stack up extra pending posts of it.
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
import app.settings2.CommunityObserver
import handler.MainThread
import app.ui.binding.ViewClickListener
import com.toon.novel.ease.R
import app.detail3.GridEpisodeAdapter
import episode.viewmodel.EpisodeViewModel

class EpisodeRecyclerFragment : BaseFragment() {
    private var episodeRecyclerView: RecyclerView? = null
    private var episodeAdapter: GridEpisodeAdapter? = null
    /**
     * Stays 0 when the argument is absent; it is read in onCreateView, before onViewCreated builds
     * the adapter with it.
     */
    private var contentId = DEFAULT_ID
    private lateinit var viewModel: EpisodeViewModel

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
        val inflate = inflater.inflate(R.layout.x4, container, false)
        arguments?.let {
            contentId = it.getInt("contentId", DEFAULT_ID)
        }
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        episodeAdapter = GridEpisodeAdapter(contentId)
        view.findViewById<TextView>(R.id.aie).text = context?.getString(R.string.yp)
        view.findViewById<TextView>(R.id.ai_).setOnClickListener(ViewClickListener(this, 10))


        episodeRecyclerView = view.findViewById(R.id.aaw)
        episodeAdapter = GridEpisodeAdapter(contentId)
        episodeRecyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        episodeRecyclerView!!.adapter = episodeAdapter

        viewModel.episodeList.observe(viewLifecycleOwner) {
            episodeAdapter?.let { adapter ->
                if (adapter.detail != null) {
                    adapter.detail = it
                    adapter.items = it!!.data
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.detail = it
                    adapter.clear()
                    adapter.items.addAll(it!!.data)
                    adapter.notifyDataSetChanged()
                }
                val handler = MainThread.mainHandler
                // Dropping a pending post first restarts the one-second delay from this update.
                // For example, an update at 0 s posts for 1 s; another update at 0.5 s removes
                // that post and posts for 1.5 s.
                handler.removeCallbacks(adapter.countdownTask)
                val data = adapter.detail!!.data
                // With null or empty data, the task stays removed and nothing is posted.
                if (data != null && data.size > 0) {
                    handler.postDelayed(adapter.countdownTask, 1000)
                }
            }
        }

        // Every row is bound again when the current episode changes, so rows that depend on it
        // show the new one.
        viewModel.currentEpisode.observe(viewLifecycleOwner) {
            episodeAdapter?.notifyDataSetChanged()
        }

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
