/*
 * Builds the EpisodeListViewModel from the reader manager's content id, source and app. It ignores
 * modelClass and casts unchecked, so it only fits that one view model.
 */
package reader2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reader.EpisodeListViewModel

class EpisodeViewModelFactory(private val fragment: EpisodeListFragment) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EpisodeListViewModel(
            fragment.readerController.contentId, fragment.readerController.source,
            fragment.readerController.app
        ) as T
}
