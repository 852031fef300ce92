package app.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.comment.BaseFragment
import app.fiction.model.EpisodeListResponse
import app.fiction.model.FictionDetailResponse
import ugc.UgcEpisodeApi
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

/**
 * Shared by the rows of a video's detail page (info, score, episode section), scoped to the
 * activity: the content, its episode list and the episode being played. The rows' clicks are
 * posted as events that the page observes.
 */
class YoutubeEpisodeViewModel : ViewModel() {
    /** Id of the content whose episodes are shown; each id set (again on a refresh) loads them. */
    val contentId = MutableLiveData<Int>()

    private val episodesLoader = Observer<Int> { id ->
        UgcEpisodeApi.fetchEpisodes(id) { list, _, _ -> if (list != null) episodeList.postValue(list) }
    }

    init {
        contentId.observeForever(episodesLoader)
    }

    override fun onCleared() {
        contentId.removeObserver(episodesLoader)
    }

    val episodeList = MutableLiveData<EpisodeListResponse>()

    /** Detail of the content, set once the page has loaded it. */
    val videoDetail = MutableLiveData<FictionDetailResponse>()

    /** Listeners of the page's player; the page detaches itself when it goes. */
    val playerListeners = mutableListOf<YouTubePlayerListener>()

    /** The episode being played. */
    @JvmField val currentEpisode = MutableLiveData<EpisodeListResponse.EpisodeInfo>()

    /** The panel the page switches to: "detail", "episodes" or "content-comments". */
    @JvmField val jumpTarget = MutableLiveData<String>()

    /** Position of [currentEpisode] in [episodeList]; the page advances it when an episode ends. */
    var currentIndex = 0

    /** Number of episodes in the loaded list, 0 before it loads. */
    val episodeCount: Int
        get() = episodeList.value?.data?.size ?: 0

    val titleLiveData = MutableLiveData<String>()

    /** Whether the content is in the user's favourites. */
    val favoriteLiveData = MutableLiveData<Boolean>()

    /** A fragment the page should show in its content area. */
    val shareLiveData = MutableLiveData<BaseFragment>()

    /** True while the page waits for a load. */
    val progressLiveData = MutableLiveData<Boolean>()

    /** Message of a failed load. */
    val errorLiveData = MutableLiveData<String>()

    /** Set to true when the page should load its content again. */
    val refreshLiveData = MutableLiveData<Boolean>()

    /** Set to true when the page switches its panel to the detail or the episode list. */
    val panelShown = MutableLiveData<Boolean>()

    /** Set on each tap of the action button. */
    val actionClickEvent = MutableLiveData<Unit>()

    /** Set on each tap of the like button. */
    val likeClickEvent = MutableLiveData<Unit>()

    /** Set when the score dialog should be shown. */
    val scoreDialogEvent = MutableLiveData<Unit>()

    /** Opens the Episodes panel (jumpTarget, which the page switches its panel by). */
    fun toggleEpisodeList() {
        jumpTarget.value = "episodes"
    }

    /** A tapped episode becomes the one being played. */
    fun handleEpisodeItemClick(episode: EpisodeListResponse.EpisodeInfo) {
        currentEpisode.value = episode
    }

    fun onActionClick() {
        actionClickEvent.value = Unit
    }

    fun onLikeClick() {
        likeClickEvent.value = Unit
    }

    fun showScoreDialog() {
        scoreDialogEvent.value = Unit
    }
}
