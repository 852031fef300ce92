/*
 * Episode list screen that binds an EpisodeConcatAdapter to its RecyclerView and routes the view
 * model's LiveData to small handler classes. It is also an EventBus subscriber for PageState
 * events. A matching event sets pendingRefresh, and the next onResume reloads the episodes with
 * true and clears the flag. Registration is done in onViewCreated and undone in onDestroy.
 */
package app.detail2

import belnotra.ActivityViewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click2.ReaderLambdaObserver
import app.comic.grid.EpisodeConcatAdapter
import app.comment.BaseFragment
import app.contentdetail.viewmodel.ContentDetailViewModel
import app.events.PageState
import app.fiction.model.EpisodeListResponse
import app.observer.ActivityFlagObserver
import app.observer.ForwardingObserver
import app.observer.ProfileNavObserver
import app.util2.AppHelper
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.contentdetail.databinding.FragmentEpisodeListBinding
import app.cache4.CacheAccess
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EpisodeListFragment : BaseFragment() {

    /**
     * Set by PageState events and cleared only in onResume after the forced reload. While it is
     * true, further events are ignored.
     */
    private var pendingRefresh = false
    
    val viewModel: ContentDetailViewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), ContentDetailViewModel::class.java)
    }
    
    /**
     * Built on first access from the view model, so the fragment must be attached by then.
     */
    val episodeAdapter by lazy { 
        EpisodeConcatAdapter(viewModel.contentId, viewModel.type, viewModel.extendRepo) 
    }
    /**
     * The same object as episodeAdapter.listAdapter.
     */
    val detailAdapter by lazy { episodeAdapter.listAdapter }
    
    private lateinit var binding: FragmentEpisodeListBinding
    /**
     * Valid only after onCreateView has set binding.
     */
    val recyclerView: RecyclerView get() = binding.episodeList

    companion object {
        const val INITIAL_POSITION = 0
    }

    /**
     * Matches a fee episode whose id equals ps.pageIndex. Example: id 5, pageIndex 5, fee and
     * locked sets pendingRefresh and returns true. The same episode when unlocked still returns
     * true, which stops the search, but leaves the flag alone.
     */
    private fun checkFeeEpisode(episodeInfo: EpisodeListResponse.EpisodeInfo, ps: PageState): Boolean {
        if (episodeInfo.id == ps.pageIndex && episodeInfo.isFee) {
            if (!episodeInfo.isUnlocked) pendingRefresh = true
            return true
        }
        return false
    }
    
    fun toggleEpisodeOrder() {
        val extendRepo = viewModel.extendRepo
        // Flipped, saved under cacheKey as "reverse" or "positive", and reported, so the order
        // is kept on later visits.
        extendRepo.reversed = !extendRepo.reversed
        val value = if (extendRepo.reversed) "reverse" else "positive"
        CacheAccess.getInstance().put(extendRepo.cacheKey, value, null)
        EventReporter.reportKeyValue(
            AppHelper.getCurrentActivity(),
            "set_detail_episode_order",
            "order", 
            value
        )
        // Jumps to the first row before the items are rebuilt in the new order.
        recyclerView.scrollToPosition(0)
        detailAdapter.refreshItems()
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and not attached; the fragment manager adds the root.
        binding = FragmentEpisodeListBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering happens in onDestroy, not when the view goes, so events may arrive without
        // a view. The handler touches only the view model and the flag.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ps: PageState) {
        if (pendingRefresh) return
        if (ps.enabled) {
            pendingRefresh = true
            return
        }
        val episodes = viewModel.episodeListLive.value?.data ?: return
        // 先检查事件指向的章节，再遍历全部章节
        if (episodes.size >= ps.total && ps.total > 0) {
            val episodeInfo = episodes[ps.total - 1]
            if (episodeInfo != null && checkFeeEpisode(episodeInfo, ps)) return
        }
        for (ep in episodes) {
            if (checkFeeEpisode(ep, ps)) return
        }
    }

    override fun onResume() {
        // Reloads only when an event asked for it, and clears the flag after the call.
        super.onResume()
        if (pendingRefresh) {
            viewModel.loadEpisodes(true)
            pendingRefresh = false
        }
        // Forced to true on every resume, whatever a tab last wrote.
        viewModel.errorFlagLive.value = true
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check stops a recreated view from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        
        // The adapter and the vertical layout manager are set before the observers below can push
        // data.
        recyclerView.adapter = episodeAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        viewModel.detailResult.observe(
            viewLifecycleOwner,
            ForwardingObserver(DetailLoadedHandler(this), 8)
        )

        // Observed against the view lifecycle, so it is removed when the view is torn down.
        viewModel.fastPlayData.observe(
            viewLifecycleOwner,
            ProfileNavObserver(HistoryUpdater(this), 8)
        )
        
        // The loading flag drives the header's visibility through FavoriteStateHandler.
        viewModel.episodeLoadingLive.observe(
            viewLifecycleOwner,
            ActivityFlagObserver(FavoriteStateHandler(this), 7)
        )

        viewModel.episodeListLive.observe(
            viewLifecycleOwner,
            ReaderLambdaObserver(EpisodesLoadedHandler(this), 8)
        )
        // The list of the tab: asked for once (a link's prefetch may have brought it already).
        viewModel.loadEpisodes(false)
    }
}
