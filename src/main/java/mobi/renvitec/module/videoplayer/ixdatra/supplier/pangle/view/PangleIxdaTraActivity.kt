/*
 * Hosts a PSSDK short-play detail fragment for one item. onCreate takes an id from the intent
 * extra or deep link, shows a cover placeholder built from a per-language URL template, and passes
 * the id to playViewModel. LiveData observers then react to the loaded item, the starting episode
 * and unlock results. Two slide-up panels, an episode list and an unlock page, share
 * PageController's show and hide logic, and a back press closes them before the activity. ixdaTra
 * must be set before playController is first read and before createPlayFragment runs.
 */
package mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view

import app.ui.content.ClickHandler
import belnotra.BasePageActivity
import analytics.LoginAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.commit
import androidx.lifecycle.viewModelScope
import app.statusbar.BaseUtils
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.bytedance.sdk.shortplay.api.ShortPlayFragment
import com.toon.novel.ease.R
import org.greenrobot.eventbus.Subscribe as EventSubscribe
import kotlinx.coroutines.launch
import app.contribution.role.MultiClickListener2
import app.events.SingleLiveEvent
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.videoplayer.databinding.ActivityPangleIxdaTraBinding
import mobi.renvitec.widget.activity.simpleViewModel
import app.core2.UserResponse
import app.nav.PageInfoHolder
import app.nav.Router
import newui.NewUiHelper
import pangle.ixdatra.PangleIdConverter
import app.ixdatra.IxdaTraService
import app.eltario.EpisodeListController
import app.eltario.initFromData
import app.eltario.initFromExtra
import app.eltario.PangleIxdaTraViewModel
import app.eltario.setIxdaTraId
import app.eltario.IxdaTraLoadHandler
import app.ui.popup.ToastCompat
import app.ixdatra.unlock.IxdaTraUnlockView
import app.ixdatra.unlock.IxdaTraUnlockViewModel
import app.ixdatra.unlock.UnlockClassicalHolder
import app.ixdatra.unlock.UnlockConfig
import app.ixdatra.unlock.UnlockView
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.util2.ScreenUtils
import app.dialog4.setDebouncedClickListener

class PangleIxdaTraActivity : BasePageActivity() {
    /**
     * Tag under which the detail fragment is added to the container.
     */
    private val fragmentTag = "PangleIxdaTraActivity"

    //region views
    lateinit var binding: ActivityPangleIxdaTraBinding

    /**
     * Set only after the SDK returns a non-null fragment, so the pause and stop calls below are
     * skipped while it is null.
     */
    internal var fragment: ShortPlayFragment? = null

    /**
     * Resolved on first access, and the background resource is applied only at that moment;
     * reading it before onCreate inflates binding throws.
     */
    val backgroundView: View by lazy {
        binding.root.findViewById<View>(R.id.bki).also {
            it.setBackgroundResource(R.color.bi)
        }
    }

    /**
     * Null if the id is not found in the inflated layout, in which case the visibility toggles are
     * skipped.
     */
    val contentView: View? by lazy {
        binding.root.findViewById<View>(R.id.bkk)
    }

    init {
        System.currentTimeMillis()
    }

    /**
     * Built on first use; its panel view is created only when unlockPage is first read.
     */
    val unlockController: UnlockPageController by lazy {
        UnlockPageController()
    }

    /**
     * Lazy is evaluated once: if ixdaTra is still null on first access, this stays null for the
     * life of the activity.
     */
    val playController: PlayPageController? by lazy {
        ixdaTra?.let {
            PlayPageController(it)
        }
    }

    /**
     * Set to true by onReceive when the unlock panel is showing and VIP has become valid;
     * UnlockFailedHandler observes it.
     */
    val unlockSignal = SingleLiveEvent<Boolean>()

    /**
     * Mutates the base page info so the page is reported under its own name.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "Pangle短剧播放页"
        }
    }
    //endregion

    //region model
    val playViewModel: PangleIxdaTraViewModel by simpleViewModel { PangleIxdaTraViewModel() }

    /**
     * Separate from playViewModel; it tracks coin balance, unlock cost and unlock results.
     */
    private val unlockViewModel: IxdaTraUnlockViewModel by simpleViewModel { IxdaTraUnlockViewModel() }

    //endregion

    //region route data
    var ixdaTra: ShortPlay? = null
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before loadIdFromIntent, because loadCover writes to binding views.
        binding = ActivityPangleIxdaTraBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        loadIdFromIntent()
        playViewModel.ixdaTraLiveData.observe(this, IxdaTraLoadHandler(this))
        // Null episode indexes are dropped; only non-null values reach StartPlayIndexHandler.
        playViewModel.episodeIndexLiveData.observe(this) { index -> index?.let(StartPlayIndexHandler(this)) }
        unlockViewModel.unlockResultEventLive.observe(this, UnlockResultHandler(this))
        unlockSignal.observe(this, UnlockFailedHandler(this))
    }

    override fun finish() {
        super.finish()
        // One-shot redirect: the flag is cleared before navigating, so a later finish does not
        // open the list again.
        LoginAnalytics.redirectOnFinish.takeIf {
            it
        }?.let {
            LoginAnalytics.redirectOnFinish = false
            Router.openUrl(
                this, "renvitec://home/short-play-list?backup=short-play-list"
            )
        }
    }

    fun loadIdFromIntent() {
        // Shows the loading content; createPlayFragment hides it again.
        contentView?.visibility = View.VISIBLE
        initFromExtra
        // The "id" extra takes priority; the deep link's "id" query parameter is read only when
        // the extra is absent, and with neither no load starts.
        val idFromExtra = intent?.getStringExtra("id")?.also {
            loadCover(it)
        }
        if (idFromExtra == null) {
            // fall back to the id in the deeplink
            initFromData
            intent?.data?.getQueryParameter("id")?.let {
                loadCover(it)
            }
        }
    }

    private fun loadCover(id: String) {
        val language = LanguageManager.getCurrentLanguage()
        // getOrPut stores the template per language, so the config is read once per language. An
        // empty result is cached too, and that language then never shows a cover.
        val template = PangleIdConverter.cache.getOrPut(language) {
            ConfigUtil.getStringOrDefault(
                AppHelper.app(), "short_play.pangle_cover", mapOf(
                    "id" to "https://lf16-pangle.ibytedtos.com/obj/union-platform-i18n/{id}_id.png",
                    "vi" to "https://lf16-pangle.ibytedtos.com/obj/union-platform-i18n/{id}_vi_v2.png",
                    "th" to "https://lf16-pangle.ibytedtos.com/obj/union-platform-i18n/{id}_th_v2.png"
                )[language]
            ).orEmpty()
        }
        // 仅当模板不为空时才尝试获取 ID
        val pangleId = if (template.isNotEmpty()) PangleIdConverter.toPangleId(id) else null
        // If the template is "x/{id}.png" and toPangleId returns 42, the URL becomes "x/42.png";
        // with no id, no cover is set.
        val remoteUrl = pangleId?.let { template.replace("{id}", it.toString()) }
        remoteUrl?.let {
            { "getPangleCoverPlaceHolderUrl -> $it" }
            binding.ivCoverContainer.visibility = View.VISIBLE
            binding.ivCoverContainer.setImageURI(it)
        }
        // The id is handed to the view model whether or not a cover URL was built.
        with(playViewModel) {
            viewModelScope.launch { setIxdaTraId(id) }
        }
    }

    fun createPlayFragment() {
        // Hidden before the null check, so the loading content disappears even when ixdaTra is
        // null and nothing is created.
        contentView?.visibility = View.GONE
        val play = ixdaTra ?: return
        trackEvent("CreatePlayUI", playViewModel.getCurrentEpisode(), null)
        // Playback starts at the view model's current episode and moves on to the next episode
        // automatically.
        val detailConfig = PSSDK.DetailPageConfig.Builder()
            .startPlayIndex(playViewModel.getCurrentEpisode())
            .enableAutoPlayNext(true).build()
        val detailFragment = PSSDK.createDetailFragment(
            play, detailConfig, object : PSSDK.ShortPlayDetailPageListener {
                init {
                    System.currentTimeMillis()
                    LinkedHashMap<String, Any?>()
                }
            })
        // The SDK can return null; then nothing is attached and fragment stays null.
        if (detailFragment == null) {
            { "fragment is null" }
            return
        }
        // commit only schedules the transaction, so fragment is assigned before the add has
        // actually run.
        supportFragmentManager.commit {
            add(R.id.aia, detailFragment, fragmentTag)
        }
        fragment = detailFragment

        // The resolution and episode buttons are wired only once a fragment exists.
        binding.tvResolution.setDebouncedClickListener(MultiClickListener2(this, 4))
        binding.tvEpisodes.setDebouncedClickListener(ClickHandler(this, 8))
    }

    //region PageController
    abstract class PageController(val activity: BasePageActivity) {
        abstract fun getView(): View

        protected abstract fun refresh()

        open var shown = false

        /**
         * Screen height is computed once and used as the start position, so show slides the panel
         * up from below the screen.
         */
        protected open val offsetY by lazy { ScreenUtils.getScreenHeightWithContext(activity) }

        /**
         * @return true if hidden
         */
        fun hide(): Boolean {
            // Returns whether a visible panel was closed, letting onBackPressed stop at the first
            // one it closes.
            if (shown) {
                getView().visibility = View.GONE
                shown = false
                return true
            }
            return false
        }

        fun show() {
            // Does not check shown, so a second call restarts the slide from the bottom; refresh
            // runs after shown is set.
            getView().y = offsetY.toFloat()
            getView().animate().apply {
                y(0f); setDuration(300)
            }.start()
            getView().visibility = View.VISIBLE
            shown = true
            refresh()
        }
    }

    /**
     * 剧集列表面板
     */
    inner class PlayPageController(val ixdaTra: ShortPlay) : PageController(this@PangleIxdaTraActivity) {
        /**
         * Created on first access, and its root is appended to the activity root at that point.
         * Because hide reads getView only when shown, the list is first built on show.
         */
        val binding by lazy {
            EpisodeListController(
                activity, playViewModel, ixdaTra, ReloadAction(this)
            ).also {
                this@PangleIxdaTraActivity.binding.root.addView(it.binding.root)
            }
        }

        override fun getView(): View = binding.binding.root

        override fun refresh() {
            binding.adapterLazy.value.notifyDataSetChanged()
            // Episodes are 1-based: current episode 3 scrolls to adapter position 2.
            binding.binding.rvEpisodes.scrollToPosition((binding.viewModel.getCurrentEpisode() - 1))
        }
    }

    /**
     * 新UI使用 IxdaTraUnlockView 展示解锁页
     *
     * 旧UI使用 UnlockClassicalHolder 展示解锁页
     */
    inner class UnlockPageController : PageController(this@PangleIxdaTraActivity) {
        /**
         * The new-UI flag is read once, on first access, and the chosen view is kept for the
         * activity's life. The classic path requires currentInfo to be non-null.
         */
        val unlockPage: UnlockView by lazy {
            (if (NewUiHelper.newUiEnabled) {
                IxdaTraUnlockView(
                    playViewModel.currentInfo,
                    activity,
                    activity,
                    ViewPostAction(this)
                )
            } else {
                UnlockClassicalHolder(
                    playViewModel.currentInfo!!,
                    activity,
                    activity,
                    ViewPostRetryAction(this)
                )
            }).also {
                binding.root.addView(it.rootView)
            }
        }

        override fun getView(): View = unlockPage.rootView

        override fun refresh() {
            // Each show selects the current episode's tab and logs an UnlockPageShown event
            // carrying the new-UI flag.
            unlockPage.selectTab(playViewModel.getCurrentEpisode())
            trackEvent("UnlockPageShown", playViewModel.getCurrentEpisode(), Bundle().apply {
                NewUiHelper.putNewUiFlag(this)
            })
        }
    }
    //endregion

    //region event handling
    @EventSubscribe
    fun onReceive(userResponse: UserResponse) {
        // A missing response body or balance is recorded as 0 coins.
        unlockViewModel.updateCoinBalance(userResponse.data?.coinBalance ?: 0)
        if (unlockController.shown && playViewModel.isVipValid()) {
            unlockSignal.value = true
        }
    }
    //endregion

    override fun onBackPressed() {
        // Back closes the unlock panel first, then the episode list, and finishes the page only
        // when neither was open; a null playController counts as not open.
        if (unlockController.hide()) {

        } else if (playController?.hide() == true) {

        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused with the activity and stopped at destroy.
        fragment?.pausePlay()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, after the base class has run.
        BaseUtils.setStatusBarColor(this, 0, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        fragment?.stopPlay()
    }

    //region utils
    fun trackEvent(description: String?, weight: Int, extras: Bundle?) {
        // All events go out under one name. Content id and title are null while ixdaTra is unset,
        // and the cover URL is added only for UnlockSuccess.
        EventReporter.EventBuilder("PangleIxdaTra").apply {
            put(
                "description", description
            )
            put("episode_weight", weight)
            put("content_id", ixdaTra?.id)
            put("title", ixdaTra?.title)
            if (description == "UnlockSuccess") {
                put("image_url", ixdaTra?.coverImage)
            }
            broadcast = true
        }.buildBundle(extras)
    }

    fun reportAdRevenue() {
        PSSDK.RevenueInfo(
            PSSDK.RevenueInfo.RevenueType.IAA, PSSDK.RevenueInfo.CurrencyType.USD
        ).apply {
            // A fixed amount per call, reported as USD rewarded-video ad revenue tied to an
            // unlock.
            revenue(0.00080000004f)
            adnName("Admob Network")
            adFormat(PSSDK.RevenueInfo.AdFormat.REWARD_VIDEO)
            aboutUnlock(true)
        }.run {
            PSSDK.reportRevenueInfo(this)
        }
    }

    fun reportPurchaseRevenue() {
        PSSDK.RevenueInfo(
            PSSDK.RevenueInfo.RevenueType.IAP, PSSDK.RevenueInfo.CurrencyType.USD
        ).run {
            // Unlock cost is scaled by 0.01: a cost of 199 is reported as 1.99 USD of purchase
            // revenue.
            revenue(unlockViewModel.getUnlockCost() * 0.01f)
            aboutUnlock(true)
            PSSDK.reportRevenueInfo(this)
        }
    }

    fun unlockEpisodes(type: Int, free: Boolean) {
        if (free) {
            // The free-unlock toast is shown before currentInfo is checked, so it appears even
            // when nothing is recorded.
            ToastCompat.makeTextWithRes(this, R.string.bfz, Toast.LENGTH_SHORT).show()
        }
        playViewModel.run {
            val currentInfo = currentInfo ?: return
            val episode = getCurrentEpisode()
            // Type 1 is the ad path, the only path that may unlock more than one episode.
            val isAd = type == 1
            val service = IxdaTraService.currentService
            // An episode that is already unlocked causes no change and no save.
            if (!currentInfo.isEpisodeUnlocked(episode)) {
                val count = UnlockConfig.getByParam(currentInfo.id)
                val adCount = count.adUnlockEpisodes
                // An ad unlock with adUnlockEpisodes 3 at episode 5 records 5, 6 and 7; any other
                // case records only episode 5.
                currentInfo.addUnlockEpisodes(*if (isAd && adCount > 1) {
                    (0 until adCount).map { it + episode }
                } else {
                    listOf(episode)
                }.toIntArray())
                // Persists the updated unlock set through the current service.
                service.saveIxdaTra(currentInfo)
            }
        }
    }
    //endregion

    companion object {
        val defaultResolution by lazy {
            // Read once per process from config, defaulting to 480 when no value is set.
            app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "short_play.pangle_resolution", 480)
        }

        val lastResolutionKey by lazy {
            // The stored string is read once per process; later writes to this preference are not
            // seen through this property.
            PrefsUtil.getString("PangleIxdaTraLastResolution")
        }
    }
}
