package mobi.renvitec.module.basereader.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.fiction.model.BaseEpisode
import app.fiction.model.CreatorProfile
import app.reader.BaseReadViewModel
import app.listener2.UnlockViewModel
import app.reader.InitSuspendLambda
import app.reader.share.BackPressFunction
import app.reader.share.CollectWhenCreatedCoroutine
import app.reader.share.ErrorViewBinder
import app.reader.share.InterstitialAdTrigger
import app.reader.share.LoadingStatusObserver
import app.reader.share.LoadingViewVisibility
import app.reader.share.LoginDialogHandler
import app.reader.share.NavigationHandler
import app.reader.share.ReadRetentionCoroutine
import app.reader.share.ReadTimeTrackingCoroutine
import app.reader.share.ReleaseStateHandler
import app.reader.share.ReloadObserver
import app.reader.share.ResetStateObserver
import app.reader.share.RootViewGetter
import app.reader.share.ShowLoadingObserver
import app.reader5.CountObserver
import app.reader5.ImReaderNotifyController
import app.reader5.ShowCheck
import belnotra.ActivityViewModels
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import mobi.renvitec.module.base.service.im.IMService
import org.greenrobot.eventbus.EventBus
import reader.episode.EpisodeScheduler
import reader.episode.EpisodeStartCoroutine.startWithDetailInfoInNeed

/**
 * The base of the reader pages (comics, novels, dialogue novels). It owns the reader's view model
 * through [readerManager], counts reading time while resumed, and builds the share image of the
 * episode being read.
 */
abstract class BaseReadActivity<T : BaseEpisode> : BasePageActivity() {

    companion object {
        const val NO_VALUE = 0
    }

    /** The reader's view model, which loads the episodes. */
    abstract val readerManager: BaseReadViewModel<out T>

    /**
     * Registers this page on the event bus while it is in the foreground: subclasses call
     * register/resume in onResume and unregister/pause in onPause.
     */
    inner class PageEventBus {
        fun register() {
            val bus = EventBus.getDefault()
            if (!bus.isRegistered(this@BaseReadActivity)) bus.register(this@BaseReadActivity)
        }

        fun unregister() {
            val bus = EventBus.getDefault()
            if (bus.isRegistered(this@BaseReadActivity)) bus.unregister(this@BaseReadActivity)
        }

        fun resume() = register()

        fun pause() = unregister()
    }

    val eventBus = PageEventBus()

    /** Whether the page is between onResume and onPause; reading time counts only then. */
    var resumed = false

    /** Number of episodes in the last navigation of the reader. */
    var lastPageFlag = 0

    /** The share button of the page, when its layout has one. */
    var shareView: View? = null

    /** Run once at the end of onCreate of the subclass, then cleared. */
    var pendingCreateTask: Runnable? = null

    val contentId: Int
        get() = readerManager.contentId

    /** Episodes read in this reader so far. */
    val readCount: Int
        get() = readerManager.readCount

    /** Whether the episode shown is paid content. */
    val isPaidContent: Boolean
        get() = readerManager.getEpisodeLive().value?.isPaid() ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { ReadTimeTrackingCoroutine(this@BaseReadActivity) }
        startReader()
        observeReader()
    }

    /**
     * The page's observers of the reader: the scheduler's navigation sets the block state and
     * shows or hides the page's error view (bki, its text bkj), a Release state reloads the
     * reader, the requests of the view model (reload, go on, show loading) are acted on, a failure
     * to find any episode closes the page, a page change may show the interstitial, a finished
     * push opens the gift dialog, the unlock model's login request opens the login page, and the
     * IM popup (over the decor view) shows the unread count.
     */
    private fun observeReader() {
        val vm = readerManager
        val scheduler = vm.getRepository()
        val navigationHandler = NavigationHandler(this)
        val errorView = findViewById<View>(R.id.bki)
        val errorText = errorView?.findViewById<TextView>(R.id.bkj)
        val errorViewBinder = ErrorViewBinder(this, errorView, errorText, errorText?.text ?: "")
        scheduler.navigationLiveData.observe(this) {
            if (it != null) {
                navigationHandler(it)
                errorViewBinder(it)
            }
        }
        val loadingStatus = LoadingStatusObserver(this)
        scheduler.loadingLiveData.observe(this) { loadingStatus(it) }
        val loadingView = LoadingViewVisibility(this)
        vm.loadingLive.observe(this) { loadingView(it) }
        val backPress = BackPressFunction(this)
        scheduler.isErrorVisible.observe(this) { backPress(it) }
        val releaseState = ReleaseStateHandler(this)
        vm.readStats.stateLiveData.observe(this) { releaseState(it) }
        val interstitial = InterstitialAdTrigger(this)
        vm.titleLive.observe(this) { interstitial(it) }
        val loginDialog = LoginDialogHandler(this)
        ActivityViewModels.getVM(this, UnlockViewModel::class.java).showLoginDialog.observe(this) { loginDialog(it) }
        val reload = ReloadObserver(this)
        lifecycleScope.launch { vm.reloadEvent.collect { reload(it) } }
        val resetState = ResetStateObserver(this)
        lifecycleScope.launch { vm.resetEvent.collect { resetState(it) } }
        val showLoading = ShowLoadingObserver(this)
        lifecycleScope.launch { vm.showLoadingEvent.collect { showLoading(it) } }
        lifecycleScope.launchWhenCreated { CollectWhenCreatedCoroutine(vm.pushFinishedFlow, this@BaseReadActivity) }
        val imNotify = ImReaderNotifyController(RootViewGetter(this))
        IMService.registerListenerWithLifecycle(lifecycle, CountObserver(imNotify))
        val showCheck = ShowCheck(imNotify)
        imNotify.unreadCount.observe(this) { showCheck(it) }
    }

    /**
     * Starts the reader from its link "<scheme>://<reader>/{contentId}/{episodeId}?...": the link's
     * episode, else the one of the reading history, else the content's first episode. The link's
     * "_language" is the language the content is read in; its query parameters go with the request.
     * The content's detail (what the share panel, the history and the reader's panels read) loads
     * beside the episode.
     */
    private fun startReader() {
        val vm = readerManager
        vm.intent = intent
        val (contentId, episodeId) = vm.parseEpisodeIds(intent)
        vm.contentId = contentId
        vm.currentEpisodeId = episodeId
        val uri = vm.getIntentUri()
        vm.source = uri.getQueryParameter("_language")
        val scheduler = vm.getRepository()
        scheduler.contentId = contentId
        scheduler.channel = vm.source
        @Suppress("UNCHECKED_CAST")
        (scheduler as EpisodeScheduler<T>).loadAction = vm as BaseReadViewModel<T>
        val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
        vm.viewModelScope.launch { scheduler.loadState.loadDetail() }
        vm.viewModelScope.launch {
            InitSuspendLambda(vm).invoke()
            startWithDetailInfoInNeed(scheduler, episodeId, params)
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /** Called with each episode the reader has loaded and shows. */
    open fun onReadResult(episode: T) {
        ReadRetentionCoroutine(this)
    }

    /** Whether an interstitial ad may show when leaving this reader. */
    open fun shouldShowInterstitial(): Boolean = true

    /** The share panel for [episode] with the share image at [imageUrl]. */
    abstract fun createShareFragment(episode: T, imageUrl: String, screenShot: String): Fragment?

    /** The share image of [episode]: the screen shot [torchStyle] with the episode's info added. */
    abstract suspend fun createScreenShareBitmap(episode: T, torchStyle: String, creator: CreatorProfile?): Bitmap?

    suspend fun createShareImage(episode: T, screenShot: String, creator: CreatorProfile?): Bitmap? =
        createScreenShareBitmap(episode, screenShot, creator)
}
