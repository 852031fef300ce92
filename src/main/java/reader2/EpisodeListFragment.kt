/*
 * Episode-list panel of the cartoon reader. It wires click dispatchers and a selection callback
 * onto its ReadEpisodeSelectLayout root. It renders the list from an activity-scoped
 * EpisodeListViewModel: status updates toggle the divider and the failure state, and each loaded
 * list is drawn with the current episode's position. The isLoading value drives list order.
 * Picking an episode clears the exposure tracker's visible range, jumps the reader there and sets
 * the panel back to Idle.
 */
package reader2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.reader.EpisodeListViewModel
import app.audio.playlist.ClickDispatcher
import app.feed2.ClickDispatcher as FeedClickDispatcher
import app.coins.PanelState
import app.dialog4.ApiStatus
import app.fiction.model.EpisodeListResponse
import app.listener2.ActionClickListener
import app.reader4.SamplingGate
import com.toon.novel.ease.R
import mobi.renvitec.module.activity.CartoonReadActivity
import mobi.renvitec.module.basereader.views.ReadEpisodeSelectLayout

class EpisodeListFragment : Fragment() {

    /**
     * Because the view model is activity-scoped, the factory runs only when the activity has none
     * yet. Later fragments share that instance.
     */
    val episodeViewModel by activityViewModels<EpisodeListViewModel> { EpisodeViewModelFactory(this) }

    val readerViewModel by lazy { (requireActivity() as CartoonReadActivity).readSettingsViewModel }

    /**
     * This is a getter, so every use re-reads the activity's reader manager instead of caching it.
     */
    val readerController get() = (requireActivity() as CartoonReadActivity).readerManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ud, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener(ActionClickListener(this, 8))
        // The order labels take clicks only while ReadEpisodeSelectLayout shows the header that
        // holds them (it picks that header or the plain title).
        view.findViewById<View>(R.id.bo6).setOnClickListener(ClickDispatcher(this, 9))
        view.findViewById<View>(R.id.btj).setOnClickListener(FeedClickDispatcher(this, 7))
        // The layout root must be a ReadEpisodeSelectLayout, or this cast throws.
        val episodeLayout = (view as ReadEpisodeSelectLayout)
        episodeLayout.setCallback(object : ReadEpisodeSelectLayout.EpisodeSelectCallback {
            override fun onPanelDismissed() {
                // Dismissing the panel reloads the episode list with load(true).
                episodeViewModel.episodes.load(true)
            }

            override fun onEpisodeSelected(model: EpisodeListResponse.EpisodeInfo) {
                // reset exposure tracker
                SamplingGate.tracker?.let {
                    // Both positions are set to -1 before the jump, so the tracker keeps no
                    // visible range from the old episode.
                    it.firstVisiblePosition = -1
                    it.lastVisiblePosition = -1
                }
                // to new episode
                readerController.gotoEpisode(model)
                // close panel
                readerViewModel.playState.value = PanelState.Idle
            }
        })
        episodeViewModel.episodes.getStatusLiveData().observe(viewLifecycleOwner) {
            // The divider is visible only during Loading. The layout gets true for its failure
            // state only on Failed.
            episodeLayout.divider.visibility = if (it == ApiStatus.Loading) View.VISIBLE else View.GONE
            episodeLayout.setLoading(it == ApiStatus.Failed)
        }
        episodeViewModel.episodes.observe(viewLifecycleOwner) { result ->
            if (result.hasValue()) {
                val episodes = result.value?.data
                if (episodes != null) {
                    // indexOfFirst gives -1 when the current episode is not in the list, and that
                    // -1 is passed on to applyTheme.
                    val index = episodes.indexOfFirst { it.id == readerController.getCurrentCount() }
                    // isLoading is used as the positive-order flag before setData. A null value
                    // leaves the order unchanged.
                    episodeViewModel.isLoading.value?.also {
                        episodeLayout.setIsPositiveOrder(it)
                    }
                    episodeLayout.setData(episodes)
                    episodeLayout.applyTheme(null, index, readerController.contentId)
                }
            }
        }
        // Later changes to the same flag reverse the shown order without reloading the data.
        episodeViewModel.isLoading.observe(viewLifecycleOwner) {
            episodeLayout.reverseOrder(it)
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
