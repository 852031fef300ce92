/*
 * Plays a work's episode videos and hosts the comments for them. onCreate sets the layout and
 * calls initViews. initViews takes the content id (xOffset) and episode id (yOffset) from the
 * intent URI path, sets up comment posting, and wires LiveData. Once the episode list loads, a
 * current episode is chosen; that choice resets the playback second, feeds the EpisodeViewModel
 * used by the comments list, and is handed on for playback. Player callbacks update playbackSecond
 * and the durationTrack timer. reportPlayback writes these values to HistoryDao when sourceType is
 * 6.
 */
package mobi.renvitec.youtube

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import comment.CommentInputActivity
import comment.ScoreDialog
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.toon.novel.ease.R
import app.util2.KeyboardUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import reader.loader.DetailLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import app.comment.BaseFragment
import mobi.renvitec.widget.nav.NavBarWrapper
import app.player.youtube.YouTubePlayerController
import app.diagnostics2.EventTimer
import app.video.YoutubeEpisodeViewModel
import episode.viewmodel.EpisodeViewModel
import app.util2.ApiRequests
import app.fiction.model.FictionDetailResponse
import episode.detail.CommentsFragment
import episode.detail.CommentsListFragment
import episode.detail.EpisodeListFragment
import episode.detail.EpisodeRecyclerFragment
import app.content5.HistoryDao
import app.content5.WatchedEpisodeCache
import app.callback3.MultiCallbackHandler

open class ShortVideoDetailActivity : CommentInputActivity(), YouTubePlayerListener {

    companion object {
        /**
         * Starting value for playbackSecond and playbackDuration.
         */
        const val defaultValue = 0
    }

    /**
     * Matches a path ending in two number segments, with an optional slash: "/v/12/34/" gives
     * content 12 and episode 34. readUriPattern takes a single trailing number.
     */
    private val watchUrlPattern = Pattern.compile("/(\\d+)/(\\d+)/?$")
    private val readUriPattern = Pattern.compile("/(\\d+)/?$")
    lateinit var viewModel: YoutubeEpisodeViewModel

    lateinit var commentInputContainer: View
    /**
     * Stays -100 unless it is set elsewhere. Only the value 6 turns on history writes and the
     * extra back-button steps.
     */
    var sourceType = -100
    private var dialog: ScoreDialog? = null

    var playlistFragment: EpisodeListFragment? = null
    var episodeFragment: CommentsFragment? = null
    var commentFragment: EpisodeRecyclerFragment? = null

    var playerContainer: ViewGroup? = null
    var youTubePlayerView: YouTubePlayerView? = null
    var bottomSheet: YouTubePlayerController? = null
    @JvmField var videoTitle: String? = null
    /**
     * Cleared to 0 whenever a new current episode is chosen, and when a video ends.
     */
    private var playbackSecond: Int = defaultValue
    var playbackDuration: Int = defaultValue
    private var sourceTitle: String? = null
    var sourceUrl: String? = null
    fun setEpisodeId(episodeId: Int) {
        putExtraParam("episode_id", episodeId.toString())
    }

    private val trackBundle = Bundle()
    /**
     * trackBundle is given to the timer and filled with the content and episode ids when playback
     * starts.
     */
    val durationTrack = EventTimer("VideoPlayerDurationTrack", trackBundle, 60_000)

    fun initViews() {
        viewModel = ViewModelProvider(this)[YoutubeEpisodeViewModel::class.java]
        // The comments list (CommentsListFragment) reads the page's EpisodeViewModel: it is handed
        // the work's detail, its episodes and the episode played, whose comments it then loads.
        val comments = ViewModelProvider(this)[EpisodeViewModel::class.java]
        viewModel.videoDetail.observe(this) { comments.contentDetail.value = it }
        viewModel.episodeList.observe(this) { comments.episodeList.value = it }
        viewModel.currentEpisode.observe(this) {
            comments.currentEpisode.value = it?.id
            comments.commentRefresh.value = true
        }

        commentInputContainer = findViewById(R.id.wj)
        playerContainer = findViewById(R.id.video_player_container)

        // Nav bar
        findViewById<NavBarWrapper?>(R.id.d3_)?.apply {
            back.setOnClickListener { finish() }
            navIcon2.setOnClickListener { finish() }
        }
        // Launching without a data URI makes this throw. If neither pattern matches, xOffset and
        // yOffset keep the values they already had.
        val uri = intent.data!!
        val url = uri.path
        val watchUrlMatcher = watchUrlPattern.matcher(url)
        if (watchUrlMatcher.find()) {
            // The two-number form is tried first, because the one-number pattern would also match
            // "/12/34" and take only 34.
            xOffset = watchUrlMatcher.group(1).toInt()
            yOffset = watchUrlMatcher.group(2).toInt()
        } else {
            val readUriMatcher = readUriPattern.matcher(url)
            if (readUriMatcher.find()) {
                xOffset = readUriMatcher.group(1).toInt()
                // With no episode in the link, 0 is stored; no episode has that id, so the first
                // episode is later chosen.
                yOffset = 0
            }
        }
        listenKeyboard = true
        initViews(null)
        // The mention list that the send button checks (as the other comment pages bind it).
        initMentionHelper(0)
        registerLayoutListener()

        // Comment posts go to this path, carrying content_id and the episode_id that setEpisodeId
        // stores as a string.
        apiPath = "/api/comments/create"
        putExtraParam("content_id", xOffset.toString())
        setEpisodeId(yOffset)
        submitButton.setOnClickListener {
            // While the mention list is visible, a send only goes ahead if
            // dismissMentionPanel returns true.
            if (mentionList.isVisible.not() || dismissMentionPanel()) {
                val text = mentionEditText.editableText
                // Blank text only shows a toast; nothing is sent.
                if (text.isNullOrBlank()) {
                    Toast.makeText(application, R.string.ces, Toast.LENGTH_LONG).show()
                } else {
                    // A posted comment has the comments list load again (it shows the new one).
                    submitComment(ApiRequests.ResponseListener { _, _, _ -> comments.commentUpdate.value = true })
                    // The input is cleared as soon as the post is issued, without waiting for the
                    // response.
                    mentionEditText.editableText.clear()
                }
            }
        }

        // The comments list is added once the played episode is known, so that its first load asks
        // for that episode's comments (a load asked while another runs joins it).
        viewModel.currentEpisode.observe(this) { episode ->
            if (episode == null || supportFragmentManager.findFragmentById(R.id.aif) != null) return@observe
            // commitNow applies the add at once, so the check above finds the fragment on the next
            // episode change and does not add a second list.
            supportFragmentManager.beginTransaction().apply {
                CommentsListFragment().also {
                    it.arguments = Bundle().apply { putInt("contentId", xOffset) }
                    add(R.id.aif, it as Fragment)
                }

            }.commitNow()
        }

        // Observe
        //title
        viewModel.titleLiveData.observe(this) { title: String? ->
            findViewById<NavBarWrapper?>(R.id.d3_)?.titleView?.text = title
            videoTitle = title
        }
        viewModel.favoriteLiveData.observe(this) { favorite: Boolean? ->
            findViewById<NavBarWrapper?>(R.id.d3_)?.navIcon2?.isSelected = favorite == true
        }
        viewModel.currentEpisode.observe(this) { playbackSecond = 0 }
        // The chosen episode is asked for its video (/api/video/play), which the player plays.
        viewModel.currentEpisode.observe(this, MultiCallbackHandler(this, 9))
        // Once the episodes have loaded, the link's episode (else the first) is the one played.
        viewModel.episodeList.observe(this) { list ->
            val episodes = list?.data ?: return@observe
            // Example: with ids [5, 7, 9] and yOffset 7 the index is 1; with yOffset 0,
            // indexOfFirst gives -1, which is raised to 0.
            viewModel.currentIndex = episodes.indexOfFirst { it.id == yOffset }.coerceAtLeast(0)
            // getOrNull gives null for an empty list, so no episode is played and no comments list
            // is added.
            viewModel.currentEpisode.value = episodes.getOrNull(viewModel.currentIndex)
        }
        viewModel.shareLiveData.observe(this) { fragment: BaseFragment? -> showFragment(fragment) }
        // The panel named (detail, episodes, episode or work comments) is shown.
        viewModel.jumpTarget.observe(this, app.callback2.CallbackDispatcher(this, 7))
        viewModel.progressLiveData.observe(this) { loading: Boolean? ->
            if (loading == true) showLoadingDialogIfAlive() else hideLoadingDialog()
        }
        viewModel.errorLiveData.observe(this) { message: String? -> message?.let { makeShortToast(it) } }
        // Setting contentId again, even to the same value, notifies its observers again.
        viewModel.refreshLiveData.observe(this) { refresh: Boolean? ->
            if (refresh == true) viewModel.contentId.value = xOffset
        }

        // The first request for the work's data, made once all observers are in place.
        viewModel.contentId.value = xOffset

        // the loader only captures the ids, not the activity
        val contentId = xOffset
        val language = pageLanguage
        // The database is read off the main thread (Room refuses it there), the answer used on it.
        Observable.fromCallable { HistoryDao.findHistory(contentId, language) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ContentCallback(this))
            .doOnComplete { playerContainer?.visibility = View.VISIBLE }
            .subscribe()

        // The coroutine is tied to the activity lifecycle. The loaded detail feeds videoDetail,
        // which the observer above copies into the comments view model, and the title.
        lifecycleScope.launch {
            playerListener = DetailLoader.loadWithCache(xOffset, null)
            viewModel.videoDetail.value = playerListener
            viewModel.titleLiveData.value = playerListener?.data?.title
        }

    }

    /**
     * Writes the current content, episode, titles, URL, second and duration as a history record.
     * Leaving the page calls this from onPause and from onStop, and from onDestroy as well, so the
     * same record can be written several times.
     */
    fun reportPlayback() {
        if (sourceType == 6) {
            HistoryDao.recordRead(
                this,
                xOffset, 6, sourceTitle.orEmpty(), videoTitle.orEmpty(), yOffset,
                sourceUrl.orEmpty(), playbackSecond, playbackDuration, 0, 0, 0, false
            )
        }
    }

    /**
     * Holds the detail loaded in initViews.
     */
    private var playerListener: FictionDetailResponse? = null

    /**
     * Acts only when a fragment already sits in the panel container. It removes that fragment,
     * adds f with a back-stack entry when f is not yet added, and shows f; with the container
     * empty, nothing is committed.
     */
    fun showFragment(f: BaseFragment?) {
        f ?: return
        val manager = supportFragmentManager
        val transition = manager.beginTransaction()
        manager.findFragmentById(R.id.aif)?.also { lastFragment ->
            transition.remove(lastFragment)
            if (!f.isAdded) {
                transition.add(R.id.aif, f)
                transition.addToBackStack(null)
            }
            transition.show(f)
            transition.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, which looks up its views.
        setContentView(R.layout.es)
        initViews()
    }

    override fun onDestroy() {
        // Written before super.onDestroy, while the player values are still held; the timer is
        // stopped afterwards.
        reportPlayback()
        super.onDestroy()
        durationTrack.stop()
    }

    override fun onPause() {
        reportPlayback()
        super.onPause()
    }

    override fun onStop() {
        reportPlayback()
        super.onStop()
    }

    /**
     * For sourceType 6, back first leaves fullscreen, then closes a visible score dialog; each of
     * these ends the press. Closing the mention panel does not end it, so the press still reaches
     * the default back handling.
     */
    override fun onBackPressed() {
        if (sourceType == 6) {
            if (bottomSheet?.exitFullscreenIfNeeded() == true)
                return
            // dismiss score dialog if visible
            findViewById<View?>(R.id.c2q)?.also {
                if (it.visibility == View.VISIBLE) {
                    dialog?.dismiss()
                    return
                }
            }
            if (commentInputContainer.visibility == View.VISIBLE) {
                dismissMentionPanel()
            }
        }
        super.onBackPressed()
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        // The fraction is dropped: 12.9 seconds is stored as 12.
        playbackSecond = second.toInt()
        // report the tracked duration once per interval
        val uptimeMillis = SystemClock.uptimeMillis()
        // Example with an interval of 60_000: startTime 10_000 and now 72_000 give 62_000, so a
        // report is sent and startTime becomes 72_000.
        durationTrack.duration = uptimeMillis - durationTrack.startTime
        if (durationTrack.duration >= durationTrack.reportThreshold) {
            durationTrack.report()
            durationTrack.startTime = uptimeMillis
        }
    }

    /**
     * A player error ends the timed span.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        durationTrack.stop()
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        // Each new video id marks the current content and episode as watched.
        WatchedEpisodeCache.markWatchedAsync(this, xOffset, yOffset)
    }

    /**
     * These listener callbacks are required by YouTubePlayerListener and are left empty.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {
    }

    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality) {
    }

    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) {

    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        when (state) {
            PlayerState.PLAYING -> {
                // The ids go into the timer's bundle before it starts, so its reports carry the
                // episode being played.
                trackBundle.putInt("content_id", xOffset)
                trackBundle.putInt("episode_id", yOffset)
                durationTrack.start()
            }
            PlayerState.PAUSED -> {
                durationTrack.stop()
            }
            PlayerState.ENDED -> {
                // Only when the list has loaded: the finished episode is recorded with second 0,
                // then the index moves on. Example: index 2 with episodeCount 3 becomes 3, which
                // is out of range, so no further episode is chosen.
                viewModel.episodeList.value?.also {
                    playbackSecond = 0
                    reportPlayback()

                    viewModel.apply {
                        currentIndex++
                        if (currentIndex >= 0 && currentIndex < episodeCount) {
                            viewModel.episodeList.value?.data?.also {
                                currentEpisode.value = it[currentIndex]
                            }
                        }
                    }
                }
                durationTrack.stop()
            }
            else -> reportPlayback()
        }
    }

    override fun getLayoutRootView(): View {
        return findViewById(R.id.c2r)
    }

    /**
     * The base comment input shows no emoji panel on this page.
     */
    override fun supportsEmojiPanel(): Boolean = false
    override fun getInputRoot(): View {
        return findViewById(R.id.a_c)
    }

    /**
     * Recomputes the keyboard height from this activity's root when the layout changes.
     */
    override fun refreshLayout() {
        KeyboardUtils.computeKeyboardHeightWithRoot(this)
    }

    override fun isMentionEnabled() = true
    override fun isDarkThemeSupport() = true


}
