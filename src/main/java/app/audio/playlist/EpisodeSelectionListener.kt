/*
 * Turns a click in the work list into a selection change on the activity-scoped DetailViewModel. A
 * clicked item flagged downloading becomes the selection, while any other click, including a null
 * item, clears it.
 */
package app.audio.playlist

import app.audio.adapter.MusicAdapter
import app.model2.DownloadListResponse
import app.util2.ResultState

class EpisodeSelectionListener(
    private val fragment: AudioWorkListFragment
) : MusicAdapter.MusicItemListener {
    override fun onItemClick(item: DownloadListResponse.DownloadItem?) {
        // The selection is already written inside this branch, so the DataState arm has nothing
        // left to do.
        when (if (item?.downloading == true) {
            fragment.activityViewModel.mutableData.value = item
            ResultState.DataState(Unit)
        } else {
            ResultState.EmptyState
        }
        ) {
            is ResultState.EmptyState -> {
                fragment.activityViewModel.mutableData.value = null
            }

            is ResultState.DataState -> {

            }
        }
    }
}
