package episode.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fiction.model.EpisodeListResponse
import app.fiction.model.FictionDetailResponse

/**
 * Shared by the fragments of one episode page (detail, episode list, comments), scoped to their
 * activity: the content's detail and episode list, the episode being shown, and the comment
 * refresh signals.
 */
class EpisodeViewModel : ViewModel() {
    val contentDetail = MutableLiveData<FictionDetailResponse>()

    val episodeList = MutableLiveData<EpisodeListResponse>()

    /** Id of the episode being shown. */
    val currentEpisode = MutableLiveData<Int>()

    /** Set when a comment was posted or changed. */
    val commentUpdate = MutableLiveData<Boolean>()

    /** Set when the comment lists should load again. */
    val commentRefresh = MutableLiveData<Boolean>()

    /** Set once a fragment of the page is destroyed. */
    val fragmentDestroyed = MutableLiveData<Boolean>()

    /** Where the comments shown come from, e.g. "episode-comments". */
    val commentSource = MutableLiveData<String>()

    /** The tab the episode list shows, e.g. "general". */
    val selectedTab = MutableLiveData<String>()
}
