/*
 * Builds an EpisodeListViewModel from the owning fragment's content id, source and application,
 * returning it with an unchecked cast whatever modelClass is requested.
 */
package app.fiction.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reader.EpisodeListViewModel

class ViewModelFactory(
    private val viewModelOwner: ReadEpisodeSelectFragment
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getReaderSettings casts the host activity, so create works only while the fragment is
        // attached to a FictionReadActivity.
        val readSettings = viewModelOwner.getReaderSettings()
        return EpisodeListViewModel(readSettings.contentId, readSettings.source, readSettings.getApplication()) as T
    }
}
