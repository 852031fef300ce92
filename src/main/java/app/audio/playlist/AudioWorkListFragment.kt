/*
 * Lists downloaded items and marks the one currently held by the activity-scoped DetailViewModel.
 * onAttach builds an ItemRepository over a BgmDownloadCache and creates both view models with it.
 * This means onAttach must run before reloadData or onViewCreated touch them. reloadData pushes
 * the repository's items into rawItems. The observer of items flags the matching entry, shows or
 * inflates the empty view and redraws the adapter. Clicks go to EpisodeSelectionListener.
 */
package app.audio.playlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.adapter.MusicAdapter
import app.audio3.DetailViewModel
import app.audio3.ListViewModel
import app.audio3.ViewModelFactory
import app.comment.BaseFragment
import com.toon.novel.ease.R
import app.audio6.DownloadPrefs
import localstore.ItemRepository
import music.bgm.storage.BgmDownloadCache

class AudioWorkListFragment : BaseFragment() {
    /**
     * Internal so that EpisodeSelectionListener can read and write its selection. It is only
     * assigned in onAttach when an activity is present.
     */
    internal lateinit var activityViewModel: DetailViewModel

    private lateinit var viewModel: ListViewModel
    private lateinit var adapter: MusicAdapter

    /**
     * Stays null until the ViewStub is first inflated. Later empty lists reuse this view, because
     * a stub can only be inflated once.
     */
    private var emptyView: View? = null

    override fun reloadData() {
        viewModel.rawItems.value = viewModel.repository.getItems().toMutableList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val prefs = DownloadPrefs.prefs
        val itemRepository =
            ItemRepository.create(
                BgmDownloadCache(prefs)
            )
        // Activity scope lets the selected item outlive this fragment. If activity is null, this
        // lateinit field stays unassigned.
        activity?.apply {
            activityViewModel =
                ViewModelProvider(this, ViewModelFactory(itemRepository))[DetailViewModel::class.java]
        }
        // Fragment-scoped, so the list state belongs to this fragment instance.
        viewModel = ViewModelProvider(this, ViewModelFactory(itemRepository))[ListViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.u4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = view.findViewById<RecyclerView>(R.id.bvt).apply {
            layoutManager = LinearLayoutManager(context)
        }
        adapter = MusicAdapter().apply {
            recyclerView.adapter = this
        }
        adapter.listener = EpisodeSelectionListener(this)

        viewModel.items.observe(viewLifecycleOwner) { items ->
            if (!items.isNullOrEmpty()) {
                emptyView?.visibility = View.GONE
                // Every flag is rewritten on each emission, so only items equal to the current
                // selection stay marked as downloading.
                items.forEach { item ->
                    item.downloading = item == activityViewModel.value
                }
            } else {
                emptyView?.apply {
                    visibility = View.VISIBLE
                } ?: run {
                    // On the first empty list the stub is inflated and the result is kept for
                    // later toggling.
                    view.findViewById<ViewStub>(R.id.d5g).inflate().apply {
                        emptyView = this
                    }
                }
            }
            adapter.items = items
            // The whole list is redrawn because a change of selection can alter the flag on any
            // item.
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
