/*
 * Builds the detail page once from the response the fragment observes. A guard on
 * fragment.dataLoaded makes any later delivery log a quality event and return, so each ViewStub is
 * inflated and each listener and observer is registered only once; a stub cannot be inflated
 * twice. For a response with data, it fills the cover itself in load mode 1 or hands off to
 * bindDetailView. It then inflates the badge and stats stubs and picks the talraVio bar or the
 * audio bar, wiring observers through the presenter's view models. Last it sets up the nav bar's
 * menu and download icon and attaches the tab pager.
 */
package app.detail2

import app.reader5.showReadMenu
import app.content5.FavoriteItem
import app.callback4.ResultCallback
import app.ui.popup.ToastCompat
import app.nav.Router
import app.core2.UserManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.ViewAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import belnotra.BasePageActivity
import app.core.AppUtils
import app.dialog4.setDebouncedClickListener
import app.fiction.model.FictionDetailResponse
import app.util2.AppHelper
import app.util2.LanguageSupport
import app.util2.ResultState
import app.util2.StatusBarInsetHelper
import app.util2.StringUtils2
import app.talravio.FastBarShowAction
import app.talravio.FastBarVisibilityAction
import app.talravio.FastBarVoiceAction
import app.talravio.SubscribeStatusUpdater
import app.ui3.ClickHandler
import app.click3.ClickRouter
import ui.widget.ImageBannerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.text.DecimalFormat
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.contentdetail.databinding.DetailAudioTalraVioBarBinding
import mobi.renvitec.contentdetail.databinding.DetailTalraVioBarBinding
import mobi.renvitec.contentdetail.databinding.DetailItemBadgeTagBinding
import mobi.renvitec.module.base.sensors.AppQualityLogger
import mobi.renvitec.widget.layout.ThemeConstraintLayout
import mobi.renvitec.widget.layout.ThemeLinearLayout
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.MTypefaceFavEffectIcon
import mobi.renvitec.widget.view.ThemeLineView
import mobi.renvitec.widget.view.ThemeView
import share2.ShareDownloadAction
import tabs.TabsPagerAdapter
import androidx.viewbinding.ViewBindings

/** Looks up a child view and fails the way a generated view binding does when it is missing. */
private fun <T : View> View.findRequiredView(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

/**
 * Holds the fragment it builds. All view and view model access goes through it, so the fragment's
 * binding and viewLifecycleOwner must exist when invoke runs; viewLifecycleOwner throws when the
 * fragment has no view.
 */
class DetailDataObserver(val fragment: DetailFragment) :
    Lambda<Unit>(1), Function1<FictionDetailResponse?, Unit> {

    // A null response, or one whose data is null, does nothing and leaves dataLoaded false, so a
    // later delivery can still build the page.
    override fun invoke(response: FictionDetailResponse?) {
        if (fragment.dataLoaded) {
            val reason = AppQualityLogger.Fields()
            reason.bizType = "detailDoubleInit"
            reason.description = "load detail ${fragment.detailViewModel.detailKey}"
            AppQualityLogger.logQuality(reason)
            return
        }
        if (response?.data != null) {
            // This is set before any view work. If a later step throws, the next delivery is still
            // treated as a repeat and does not rebuild the page.
            fragment.dataLoaded = true
            // Mode 1 builds the cover here. Every other mode, including 2, 4 and 5, goes through
            // bindDetailView instead.
            when (fragment.detailViewModel.loadMode()) {
                1 -> {
                    val fictionInfo = response.data
                    if (fictionInfo != null) {
                        // coverStub is inflated only in mode 1. findRequiredView throws a
                        // NullPointerException naming the resource when a view is missing from the
                        // layout.
                        val coverRoot = fragment.binding.coverStub.inflate()
                        val coverView = coverRoot.findRequiredView<SimpleDraweeView>(R.id.m9)
                        val schemeHintView = coverRoot.findRequiredView<MTSimpleDraweeView>(R.id.a1k)
                        val schemeHintContainer = coverRoot.findRequiredView<ThemeView>(R.id.bvd)
                        val schemeHintTextView = coverRoot.findRequiredView<MTypefaceTextView>(R.id.titleTextView)
                        val viewpager = coverRoot.findRequiredView<ViewStub>(R.id.d5b)
                        val coverLayout = coverRoot as ConstraintLayout

                        schemeHintTextView.text = fictionInfo.title
                        // Starts from bigImageUrl and falls back to imageUrl. A bigImageUrls list
                        // with exactly one entry replaces this value below.
                        var bannerUrl = fictionInfo.bigImageUrl ?: fictionInfo.imageUrl
                        fragment.showView(coverView)
                        var needShowBanner = false
                        // A null or empty list keeps bannerUrl. One entry, e.g. [a], sets
                        // bannerUrl to a. Two or more entries inflate the banner stub instead.
                        fictionInfo.bigImageUrls?.takeIf { it.isNotEmpty() }?.let { url ->
                            if (url.size == 1) {
                                bannerUrl = url[0]
                            } else {
                                (viewpager.inflate() as? Banner<String, ImageBannerAdapter>)?.let { banner ->
                                    val context = coverLayout.context
                                    if (url.isEmpty()) {
                                        banner.visibility = View.GONE
                                    } else {
                                        banner.visibility = View.VISIBLE
                                        // The pages take no clicks (no listener) and keep square corners.
                                        val adapter = ImageBannerAdapter(url, 0f, null)
                                        banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"))
                                        banner.setIndicator(CircleIndicator(context))
                                        banner.indicator?.indicatorConfig?.setSelectedColor(AppHelper.getColor(R.color.y4))
                                        banner.indicator?.indicatorConfig?.setNormalColor(AppHelper.getColor(R.color.bn))
                                        banner.setIndicatorGravity(2)
                                        banner.setAdapter(adapter)
                                    }
                                    fragment.showView(banner)
                                    needShowBanner = true
                                }
                            }
                        }
                        // Only one of banner and still cover gets an image. When the banner is
                        // shown, coverView is left without a URL.
                        if (!needShowBanner) {
                            coverView.setImageURI(bannerUrl)
                        }

                        fragment.coverView = schemeHintView
                    }
                }
                2, 4, 5 -> fragment.bindDetailView(response)
                else -> fragment.bindDetailView(response)
            }

            // Loading is cleared after the cover step or bindDetailView, in every load mode.
            fragment.detailViewModel.loadingLive.value = false
            // badge and the first entry of badges fill two separate stubs, each with its own
            // background and text colour. Both pass the response and their tag to
            // DetailClickHandler with 0.
            response.data?.badge?.let { detailBadge ->
                DetailItemBadgeTagBinding.bind(fragment.binding.badgeStub.inflate()).apply {
                    badgeLayout.setBackgroundResource(R.drawable.kc)
                    coverImage.setActualImageResource(R.drawable.ai6)
                    titleText.text = detailBadge.title
                    titleText.setTextColor(AppHelper.getColor(R.color.sp))
                    countText.setTextColor(AppHelper.getColor(R.color.sp))
                    badgeLayout.setOnClickListener(DetailClickHandler(response, detailBadge, fragment, 0))
                }
            }
            // getOrNull(0) makes a null or empty badges list skip this stub. Entries after the
            // first are never shown.
            response.data?.badges?.getOrNull(0)?.let { badge ->
                DetailItemBadgeTagBinding.bind(fragment.binding.badgesStub.inflate()).apply {
                    badgeLayout.setBackgroundResource(R.drawable.k9)
                    coverImage.setImageURI(badge.icon)
                    titleText.text = badge.title
                    titleText.setTextColor(AppHelper.getColor(R.color.q3))
                    countText.setTextColor(AppHelper.getColor(R.color.q3))
                    badgeLayout.setOnClickListener(DetailClickHandler(response, badge, fragment, 0))
                }
            }
            response.data?.apply {
                // The stats block is built for every response with data, whatever the load mode.
                val statsRoot = fragment.binding.statsStub.inflate()
                val contentScoreCountTextView = statsRoot.findRequiredView<ThemeTextView>(R.id.t)
                val popularityTextView = statsRoot.findRequiredView<MTypefaceTextView>(R.id.b_)
                val popularityLayout = statsRoot.findRequiredView<LinearLayout>(R.id.ba)
                val likeCountTextView = statsRoot.findRequiredView<ThemeTextView>(R.id.b5a)
                val collectionCountTextView = statsRoot.findRequiredView<ThemeTextView>(R.id.bnt)
                val animator = statsRoot.findRequiredView<ViewAnimator>(R.id.bnw)
                // the inflated root has to be a LinearLayout
                statsRoot as LinearLayout
                val btnRate = statsRoot.findRequiredView<LinearLayout>(R.id.bqv)
                val scoreTextView = statsRoot.findRequiredView<ThemeTextView>(R.id.byo)

                // Both counts are widened to Long before formatting.
                likeCountTextView.text = StringUtils2.formatCompactCount(likeCount.toLong())
                collectionCountTextView.text = StringUtils2.formatCompactCount(watchCount.toLong())
                // The "0.#" pattern keeps at most one decimal and drops a zero fraction. For
                // example, 4.56 shows as 4.6 and 4.0 shows as 4.
                scoreTextView.text = DecimalFormat("0.#").format(score)
                contentScoreCountTextView.text =
                    String.format(fragment.resources.getString(R.string.auh), scoreCount)
                btnRate.setDebouncedClickListener {
                    fragment.onScoreInfoClick()
                }
                // Without popularMileStone, the milestone text, its click, the animator, the
                // timer, auto-play and the show event are all skipped.
                this@apply.popularMileStone?.let { now ->
                    popularityTextView.text = now.value
                    popularityLayout.setOnClickListener {
                        fragment.showMilestoneShare(this@apply)
                    }
                    // Animations are set on the animator before it is stored on the fragment and
                    // the timer is started.
                    animator.setInAnimation(fragment.requireContext(), R.anim.a9)
                    animator.setOutAnimation(fragment.requireContext(), R.anim.a_)
                    fragment.viewAnimator = animator
                    val flipTimer = AutoSwitchTimer(fragment)
                    fragment.milestoneTimer = flipTimer
                    flipTimer.start()

                    // shouldAutoPlay is cleared right after use, so applyInitialDisplay runs at
                    // most once for this view model.
                    if (fragment.detailViewModel.shouldAutoPlay) {
                        fragment.applyInitialDisplay(this@apply)
                        fragment.detailViewModel.shouldAutoPlay = false
                    }
                    // The show event is reported with an empty bundle.
                    val bundle = Bundle()
                    EventReporter.reportCommonShow("详情页成就达成", bundle)
                }
            }

            val helper = fragment.presenter
            // the audio bar is only set up when the normal fast read bar is not shown
            val talraVioState: ResultState<Unit> = if (helper.detailViewModel.shouldShowTalraVioBar()) {
                // The stored binding is checked so the stub is not inflated twice if this branch
                // runs again.
                if (helper.talraVioBarBinding == null) {
                    val barRoot = fragment.binding.talraVioBarStub.inflate()
                    val lineView = barRoot.findRequiredView<ThemeLineView>(R.id.aeg)
                    val readButton = barRoot.findRequiredView<MTCompatButton>(R.id.bre)
                    helper.talraVioBarBinding =
                        DetailTalraVioBarBinding(barRoot as ThemeConstraintLayout, lineView, readButton)
                    // Reads on from the history.
                    readButton.setDebouncedClickListener { helper.detailViewModel.playFast(false) }
                }
                // The fastPlayData observer is added each time this branch runs, not only when the
                // binding is first created.
                helper.detailViewModel.fastPlayData.observe(
                    helper.fragment.viewLifecycleOwner,
                    Observer(FastBarVoiceAction(helper))
                )
                ResultState.DataState(Unit)
            } else {
                ResultState.EmptyState
            }
            when (talraVioState) {
                is ResultState.EmptyState -> {
                    // Same guard as for the talraVio bar. The stored binding keeps the audio stub
                    // from a second inflate.
                    if (helper.audioTalraVioBarBinding == null) {
                        val audioRoot = fragment.binding.audioTalraVioBarStub.inflate()
                        val readButton = audioRoot.findRequiredView<MTCompatButton>(R.id.aei)
                        val fictionLayout = audioRoot.findRequiredView<LinearLayout>(R.id.aej)
                        val fictionTextView = audioRoot.findRequiredView<ThemeTextView>(R.id.aek)
                        val episodeLayout = audioRoot.findRequiredView<LinearLayout>(R.id.ael)
                        val episodeTextView = audioRoot.findRequiredView<ThemeTextView>(R.id.aem)
                        val favoriteIcon = audioRoot.findRequiredView<MTypefaceFavEffectIcon>(R.id.aen)
                        val favoriteLayout = audioRoot.findRequiredView<LinearLayout>(R.id.aeo)
                        val favoriteTextView = audioRoot.findRequiredView<ThemeTextView>(R.id.aep)
                        val audioBinding = DetailAudioTalraVioBarBinding(
                            audioRoot as ThemeLinearLayout,
                            readButton, fictionLayout, fictionTextView, episodeLayout, episodeTextView,
                            favoriteIcon, favoriteLayout, favoriteTextView
                        )
                        helper.audioTalraVioBarBinding = audioBinding
                        // The fiction link shows only for type 5 content whose fiction_id is not
                        // 0. When the current data is null, the comparison is false and the link
                        // is hidden.
                        fictionLayout.isVisible = helper.getCurrentData()?.type == 5 &&
                                helper.getCurrentData()?.fiction_id != 0
                        // Subscription state is loaded in the view model's scope on the main
                        // dispatcher. launch returns at once, so the listeners below are set
                        // before the update runs, and the work is cancelled with the view model.
                        helper.detailViewModel.viewModelScope.launch(Dispatchers.Main) {
                            SubscribeStatusUpdater(helper).update()
                        }
                        episodeLayout.setDebouncedClickListener {
                            helper.onEpisodeClick()
                        }
                        fictionLayout.setDebouncedClickListener {
                            helper.onFictionClick()
                        }
                        // Toggles the favourite (app.ui3.ClickHandler case 6).
                        favoriteLayout.setDebouncedClickListener(ClickHandler(helper, audioBinding, 6))
                        // Plays on from the history (app.click3.ClickRouter case 12).
                        readButton.setDebouncedClickListener(ClickRouter(helper, 12))
                    }
                }
                is ResultState.DataState -> Unit
            }
            // A change of the blocked state refreshes the bar's button.
            helper.blockViewModel.blockedState.observe(
                helper.fragment.viewLifecycleOwner,
                Observer(FastBarVisibilityAction(helper))
            )
            // The fast bar shows while the tabs are scrolled out of sight (errorFlagLive).
            helper.detailViewModel.errorFlagLive.observe(
                helper.fragment.viewLifecycleOwner,
                Observer(FastBarShowAction(helper))
            )

            // The content id and blocked flag are written to the shared view model before its
            // observer is added. BlockedStateSetter therefore receives isBlocked as its first
            // value once the view lifecycle is started.
            response.data?.apply {
                fragment.getSharedViewModel().contentId = id
                fragment.getSharedViewModel().blockedState.value = isBlocked
                fragment.getSharedViewModel().blockedState.observe(
                    fragment.viewLifecycleOwner,
                    Observer(BlockedStateSetter(response))
                )
            }


            //initNavBar
            StatusBarInsetHelper.applyTopInset(fragment.binding.navBar)
            fragment.binding.navBar.apply {
                bindTextOrHide(titleView, 0, fragment.getDetailItem()?.title)
                // The title is set but left invisible at alpha 0; nothing here raises it.
                titleView.alpha = 0f
                back.setOnClickListener {
                    AppUtils.finishActivity(hostActivity = fragment.activity)
                }
                // The more menu. Types 1, 2 and 4 get subscribe, share, report and block; other
                // types only report and block. Subscribe needs an allowed page language and a
                // work that is not all open.
                navIcon2.setOnClickListener { v ->
                    val info = fragment.getDetailItem() ?: return@setOnClickListener
                    @Suppress("UNCHECKED_CAST")
                    val callback = MenuResultCallback(fragment, 0) as ResultCallback<Int>
                    // Other types pass only isBlocked to the menu. Favourite state and subscribe
                    // rules are not looked up for them.
                    if (info.type != 1 && info.type != 2 && info.type != 4) {
                        showReadMenu(navIcon2, isSpeechReadShow = info.isBlocked, callback = callback)
                        return@setOnClickListener
                    }
                    // Favourite state is read again at each tap, using the view model's contentId,
                    // so it follows changes made after the page was built.
                    val isFavorite = FavoriteItem.isFavorite(v.context, fragment.getDetailViewModel().contentId)
                    val language = (fragment.requireActivity() as? BasePageActivity)?.pageLanguage
                    // For example, an allowed page language with isAllOpen null or false allows
                    // subscribe. isAllOpen true denies it whatever the language.
                    val canSubscribe = LanguageSupport.isLanguageAllowed(language) &&
                            fragment.getDetailViewModel().isAllOpen != true
                    showReadMenu(navIcon2, isFavorite, info.isBlocked, true, canSubscribe, callback)
                }
            }

            val pageLanguage = (fragment.activity as? BasePageActivity)?.pageLanguage
            // When downloads are disabled, the icon is hidden and no click listener is set.
            if (ShareDownloadAction.isDownloadEnabled()) {
                // The icon shows unless one of these holds: content type 2, a page language that
                // is not allowed, or isFavorite true. For example, type 1 with an allowed language
                // and isFavorite null gives !(false||false||false), which is true, so the icon
                // shows.
                val isShowDownload = !(fragment.detailViewModel.contentType() == 2 ||
                        !LanguageSupport.isLanguageAllowed(pageLanguage) ||
                        fragment.detailViewModel.isFavorite == true)
                fragment.binding.navBar.navIcon1.isVisible = isShowDownload
                // The whole-content download: sign-in first, a toast when the content disables
                // downloads, an audio download event for type 5, then the download page.
                fragment.binding.navBar.navIcon1.setOnClickListener {
                    // The sign-in check comes first. A signed-out user is sent to sign in even for
                    // content that disables downloads.
                    if (!UserManager.isLoggedIn()) {
                        Router.openSignInPage(fragment.requireContext())
                        return@setOnClickListener
                    }
                    val info = fragment.getDetailItem()
                    if (info != null && info.disableDownload) {
                        ToastCompat.createShortRes(R.string.a0k).show()
                        return@setOnClickListener
                    }
                    // A null detail item still opens the download page, with type 0.
                    val type = info?.type ?: 0
                    val contentId = fragment.getDetailViewModel().contentId
                    if (type == 5) {
                        // Only type 5 reports this event, and episode_id is fixed at 0.
                        val builder = EventReporter.EventBuilder("AudioDownloadTrack")
                        builder.put("content_id", contentId)
                        builder.put("episode_id", 0)
                        builder.put("page_name", fragment.getPageInfo().name)
                        builder.build()
                    }
                    val host = fragment.activity as? BasePageActivity
                    // The language is read from the activity at click time, not taken from the
                    // pageLanguage value captured above.
                    Router.openDownloadDetail(fragment.requireContext(), type, contentId, host?.pageLanguage)
                }
            } else {
                fragment.binding.navBar.navIcon1.isVisible = false
            }

            // The adapter gets the same loadMode value that chose the cover path above.
            fragment.binding.viewPager.adapter = TabsPagerAdapter(fragment, fragment.detailViewModel.loadMode())
            TabLayoutMediator(fragment.binding.tabLayout, fragment.binding.viewPager) { tab: TabLayout.Tab, position: Int ->
                tab.tag = position
                // Each tab is tagged with its index. Tab 0 takes b4d and every later tab takes
                // b2q, so a pager with more than two pages would repeat b2q.
                tab.text = if (position == 0) {
                    fragment.getString(R.string.b4d)
                } else {
                    fragment.getString(R.string.b2q)
                }
            }.attach()
            // Posted to the app bar's message queue, so checkAppBarExpand runs after this method
            // returns and after the view changes it queued.
            fragment.binding.appBarLayout.post(fragment::checkAppBarExpand)
        }
    }
}
