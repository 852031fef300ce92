/*
 * Loads a content item's episode list from "/api/content/episodes" into an ApiLiveData. The
 * request always sends the content id, and sends "_language" only when language is non-empty.
 */
package app.reader

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog4.ApiLiveData
import app.fiction.model.EpisodeListResponse
import app.util2.StringUtils2

class EpisodeListViewModel(val contentId: Int, val language: String?, application: Application) :
    AndroidViewModel(application) {
    /**
     * The request is built and load() is called on the first read of episodes, not when the view
     * model is constructed. The load is tied to viewModelScope.
     */
    private val episodesLazy = lazy {
        val parms = if (StringUtils2.isNotEmpty(language)) {
            mapOf("id" to contentId.toString(), "_language" to language!!)
        } else {
            mapOf("id" to contentId.toString())
        }
        ApiLiveData(viewModelScope, "/api/content/episodes", EpisodeListResponse::class.java, parms, false, false, false).apply { load() }
    }

    val episodes: ApiLiveData<EpisodeListResponse> by episodesLazy
    val isLoading = MutableLiveData(true)
}
