/*
 * Hosts the contribution tab: it binds its layout by hand, fills a RecyclerView with a fixed set
 * of card rows followed by the presenter's feed adapter, and drives the loading, intro and error
 * views from ContributionViewModel LiveData. Updates arrive through a local broadcast receiver
 * registered in onCreate and through EventBus subscriptions, and both are released in onDestroy.
 * Each EventBus popup handler either shows one dialog or, when its conditions fail, posts a
 * ContributionEvent. binding must be assigned in onCreateView before adapterHolder or any view
 * helper is used.
 */
package renvitec.mobi.contribution.fragment

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import author.dialog.AuthorAuthenticationDialog
import author.dialog.AuthorLevelDialog
import author.dialog.AuthorNoticeDialog
import app.comment.BaseFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcast
import app.dialog4.setDebouncedClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.util2.AbilityConfig
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.ImageLoader
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import app.contribution6.ContributionIntroObserver
import app.contribution6.ContributionTabDestroyObserver
import app.contribution6.ContributionTabLifecycleObserver
import app.contribution6.ContributionTabLoadingObserver
import app.contribution6.ContributionUpdateReceiver
import app.contribution6.ErrorStateHandler
import app.contribution6.SignedAuthorCertificationDialog
import discover.DiscoverRecommendViewModel
import org.greenrobot.eventbus.EventBus as EventHub
import org.greenrobot.eventbus.Subscribe as OnEvent
import app.featureconfig.AuthorCertificateConfig
import app.click4.AuthorBroadcastHolder
import app.click4.ContributionBroadcastHolder
import app.click4.ContributionListHolder
import app.click4.ContributionPerformanceHolder
import app.click4.ContributionSectionHolder
import app.click4.ConversationListHolder
import app.click4.GrowCardHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import renvitec.mobi.renvitec_contribution.databinding.ContributionTabFragmentBinding
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.databinding.DialogLoadingDefaultBinding
import mobi.renvitec.widget.layout.ThemeConstraintLayout
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.recylerview.ThemeRecyclerView
import app.event.AuthorResponse
import app.event.ContributionEvent
import app.event.FeedListResponse
import app.event.PopupListResponse
import app.event.VideoResponse
import app.nav.PageInfoHolder
import app.nav.Router
import app.diagnostics2.EventReporter as PopupTracker
import app.contribution7.ContributionPresenter
import ui.widget.UnreadBadgeBinder
import model.state.SwitchState
import app.statusbar.BaseUtils
import app.theme.ThemeManager
import app.core2.UserManager
import app.contribution3.ContributionViewModel
import androidx.viewbinding.ViewBindings

class ContributionTabFragment : BaseFragment() {
    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ContributionTabFragmentBinding
    /**
     * Created and registered in onCreate and unregistered in onDestroy; the receiver is given this
     * fragment.
     */
    lateinit var broadcastReceiver: BroadcastReceiver
    /**
     * Inflated from the ViewStub on the first showErrorView call and reused afterwards.
     */
    var noWorkView: View? = null
    var loadingView: View? = null // 加载中的视图
    /**
     * Set in onViewCreated to the R.id.a0h view; updateBackground uses it only when it is a
     * SimpleDraweeView.
     */
    var backgroundView: View? = null
    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view.
     */
    private val sharedViewModel: DiscoverRecommendViewModel by activityViewModels()
    val contributionViewModel: ContributionViewModel by activityViewModels()
    /**
     * Built lazily because it reads binding.recyclerView; its first access is in onViewCreated,
     * after binding exists.
     */
    private val adapterHolder: ContributionPresenter by lazy {
        ContributionPresenter(
            this,
            binding.recyclerView,
            contributionViewModel,
            sharedViewModel
        )
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo = super.getPageInfo().apply {
        name = "投稿"
    }

    /**
     * The EventBus registration is guarded because registering the same subscriber twice throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        broadcastReceiver = ContributionUpdateReceiver(this)
        LocalBroadcast.getInstance(AppHelper.getContext()).registerReceiver(broadcastReceiver, IntentFilter().apply {
            addAction("renvitec:create_work")
            addAction("NovelBroadcastsEpisodeAddedOrUpdated")
        })
        if (!EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.m_, container, false)
        // id of the view checked last, reported when it is missing
        var missingId = R.id.ld
        val navBar = ViewBindings.findChildViewById(view, R.id.ld) as NavBarWrapper?
        if (navBar != null) {
            missingId = R.id.a0h
            val background = ViewBindings.findChildViewById(view, R.id.a0h) as SimpleDraweeView?
            if (background != null) {
                missingId = R.id.a0i
                val frameLayout = ViewBindings.findChildViewById(view, R.id.a0i) as FrameLayout?
                if (frameLayout != null) {
                    missingId = R.id.a7i
                    val loadingLayout = ViewBindings.findChildViewById<View>(view, R.id.a7i)
                    if (loadingLayout != null) {
                        // The loading include is wrapped in its own binding before it is passed to
                        // the fragment binding.
                        val loadingBinding = DialogLoadingDefaultBinding.bind(loadingLayout)
                        missingId = R.id.bvp
                        val recyclerView = ViewBindings.findChildViewById(view, R.id.bvp) as ThemeRecyclerView?
                        if (recyclerView != null) {
                            missingId = R.id.d5i
                            val stub = ViewBindings.findChildViewById(view, R.id.d5i) as ViewStub?
                            if (stub != null) {
                                // Built only once all six children were found; the root is cast to
                                // ThemeConstraintLayout.
                                binding = ContributionTabFragmentBinding(
                                    view as ThemeConstraintLayout,
                                    navBar,
                                    background,
                                    frameLayout,
                                    loadingBinding,
                                    recyclerView,
                                    stub
                                )
                                return view
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcast.getInstance(AppHelper.getContext()).unregisterReceiver(broadcastReceiver)
        if (EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().unregister(this)
        }
    }

    /**
     * With no "nowork" fragment or a hidden one, the theme status bar style is applied; when it is
     * showing, the color is set to INITIAL_VALUE instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val workFragment = parentFragmentManager.findFragmentByTag("nowork")
        if (workFragment == null || workFragment.isHidden) {
            ThemeManager.setStatusBarStyle(activity, true)
        } else {
            BaseUtils.setStatusBarColor(activity, INITIAL_VALUE, null)
        }
    }

    /**
     * The notice-point preference is cleared only when the state is not visible; the view model
     * reloads in every case.
     */
    @OnEvent
    fun onReceive(event: SwitchState) {
        if (!event.visible) {
            PrefsUtil.putString("WRITER_ACTIVITY_NOTICE_POINT_VALUE", null)
        }

        contributionViewModel.reload()
    }

    /**
     * Reloads only when loginStatus holds false; a null value, before anything is posted, does not
     * trigger it.
     */
    override fun onResume() {
        super.onResume()
        if (contributionViewModel.loginStatus.value == false) {
            contributionViewModel.reload()
        }
    }

    /**
     * Sets up the list in order: layout manager and adapter, then the seven card data items, then
     * the first loads, then the three observers, and finally reload().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backgroundView = view.findViewById(R.id.a0h)
        loadingView = view.findViewById(R.id.a7i)
        UnreadBadgeBinder(
            viewLifecycleOwner,
            binding.navBar.navIcon2,
            binding.navBar.navIcon2
        )
        binding.navBar.navIcon1.setDebouncedClickListener { activity?.onBackPressed() }

        val presenter = adapterHolder
        // The !! assertions throw if the presenter exposes no list or fragment.
        presenter.recyclerView!!.layoutManager = LinearLayoutManager(presenter.fragment!!.requireContext())
        // The card rows come first, then the feed rows.
        presenter.recyclerView!!.adapter = ConcatAdapter().apply {
            addAdapter(presenter.actionMap.value)
            addAdapter(presenter.adapter)
        }
        presenter.items.apply {
            add(AuthorBroadcastHolder.BroadcastData())
            add(ContributionBroadcastHolder.ContributionBroadcastData())
            add(ContributionListHolder.ListCardData())
            add(ContributionPerformanceHolder.PerformanceData())
            add(ContributionSectionHolder.SectionData())
            add(ConversationListHolder.ConversationCardData())
            add(GrowCardHolder.GrowCardData())
        }
        // Every card is added before the list is handed to the adapter.
        presenter.actionMap.value.resetItems2(presenter.items)
        // Author info is loaded only for a logged-in user; Main.immediate starts it without a
        // dispatch when already on the main thread.
        presenter.broadCastVm!!.loadAuthorBroadcast()
        val viewModel = presenter.viewModel!!
        if (UserManager.isLoggedIn()) {
            viewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
                viewModel.loadAuthorInfo()
            }
        }

        contributionViewModel.isRefreshing.observe(viewLifecycleOwner, Observer(ContributionTabLoadingObserver(this)))
        contributionViewModel.loginStatus.observe(viewLifecycleOwner, Observer(ContributionIntroObserver(this)))
        contributionViewModel.reloadMessage.observe(viewLifecycleOwner, Observer(ErrorStateHandler(this)))

        sharedViewModel.loadAuthorBroadcast()
        contributionViewModel.reload()
        // Warms the image cache for the signed-author certification dialog.
        SafeExecutor.run("SignedAuthorDlg.preload") {
            ImageLoader.prefetch(SignedAuthorCertificationDialog.certImageUrl.value)
        }
    }

    /**
     * Passing false, or a background view that is not a SimpleDraweeView, leaves the image
     * unchanged; with true the URL comes from global config "contribution.tab_frag_bg" with a
     * built-in default, and a null result is ignored.
     */
    fun updateBackground(show: Boolean) {
        val view = backgroundView as? SimpleDraweeView
        if (show && view != null) {
            ConfigUtil.getGlobalString(
                "contribution.tab_frag_bg",
                "https://images.example/work-order/0cba5928e396f08a8f9139a7937cbf9b.png"
            )?.let { view.setImageURI(it) }
        }
    }

    /**
     * Puts the tab into its error state: the "nowork" fragment is removed, the nav bar and list
     * are hidden, and the error view shows errorText, or an empty text when it is null.
     */
    fun showErrorView(errorText: String?) {
        updateBackground(false)
        removeNoWorkFragment()
        hideContent()
        if (noWorkView != null) {
            noWorkView?.visibility = View.VISIBLE
        } else {
            // A ViewStub inflates only once, so later calls reuse noWorkView; the reload click
            // listener is attached on that first inflate.
            noWorkView = binding.emptyViewStub.inflate().apply {
                setOnClickListener { contributionViewModel.reload() }
            }
        }
        noWorkView?.findViewById<TextView>(R.id.bkj)?.text = errorText.orEmpty()
    }

    /**
     * Uses the activity's fragment manager, not parentFragmentManager as onHiddenChanged does;
     * commit() schedules the removal rather than applying it at once.
     */
    fun removeNoWorkFragment() {
        activity?.supportFragmentManager?.let { fm ->
            fm.findFragmentByTag("nowork")
                ?.let { fragment ->
                    fm.beginTransaction().remove(fragment).commit()
                }
        }
    }

    /**
     * The background and loading views keep their current visibility.
     */
    fun hideContent() {
        binding.navBar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * Shows the level dialog only for a non-null item when no fragment tagged "AuthorLevelDialog"
     * is attached; a null item or an existing dialog both lead to a ContributionEvent instead.
     */
    @OnEvent
    fun showAuthorLevelDialog(item: PopupListResponse.PopupItem?) {
        if (item != null && parentFragmentManager.findFragmentByTag("AuthorLevelDialog") == null) {
            AuthorLevelDialog(item).apply {
                // Clicks the dialog forwards (after dismissing) open the level's link.
                clickListener = View.OnClickListener { v -> item.clickUrl?.let { Router.openUrl(v.context, it) } }
                // onRetry and onReady each report two analytics names, one per string.
                onRetry = {
                    EventReporter.reportButtonClick("作家等级-查看按钮", null)
                    EventReporter.reportButtonClick("升级回顾-作者升级弹窗", null)
                }
                onReady = {
                    PopupTracker.logPopupEvent("作家等级弹窗")
                    PopupTracker.logPopupEvent("作者升级弹窗")
                }
                onClose = {}
            }.show(parentFragmentManager, "AuthorLevelDialog")
        } else {
            EventHub.getDefault().post(ContributionEvent())
        }
    }

    @OnEvent
    fun showNewAuthorJoinDialog(data: FeedListResponse.FeedItem) {
        // A null title becomes empty, while a null content or authorName turns into the text
        // "null" through toString().
        val context = requireContext()
        val title = data.title ?: ""
        val content = data.content.toString()
        var message: CharSequence = content
        val authorName = data.authorName.toString()
        try {
            // The color span runs from INITIAL_VALUE to authorName.length, the first characters of
            // the message: a five-character name colors characters 0 to 4.
            message = SpannableString(content.replace("{author_name}", authorName)).apply {
                setSpan(
                    ForegroundColorSpan(AppHelper.getColor(R.color.sl)),
                    INITIAL_VALUE,
                    authorName.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            // keep the plain content
        }
        val dialogData = AuthorNoticeDialog.DialogData(
            title,
            message,
            null,
            data.clickUrl
        )

        // This handler shows its dialog on every event and posts no ContributionEvent.
        AuthorNoticeDialog(context, dialogData).apply {
            // The link opens the notice's clickUrl.
            clickListener = View.OnClickListener { Router.openUrl(context, data.clickUrl) }
            onReady = { EventReporter.reportButtonClick("新人小说作者弹窗-查看按钮", null) }
            onClose = { PopupTracker.logPopupEvent("新人小说作者弹窗") }
        }.show()
    }

    @OnEvent
    fun showSignedAuthorCertificationDialog(response: VideoResponse?) {
        // Both the ability check on "share_append_line_channel" with the two listed code sets and
        // non-null data are required.
        if (AbilityConfig.checkAbilityByKeys("share_append_line_channel",
                listOf("NT", "MT"),
                listOf("vi", "id", "pt", "es")) && response?.data != null) {
            SignedAuthorCertificationDialog(response).apply {
                // The observer watches the dialog's own lifecycle; the dialog is shown in the
                // child fragment manager with an empty tag.
                lifecycle.addObserver(ContributionTabDestroyObserver.INSTANCE)
                show(childFragmentManager, "")
            }
        } else {
            EventHub.getDefault().post(ContributionEvent())
        }
    }

    @OnEvent
    fun showStoryCommunityAuthorAuthenticationDialog(response: AuthorResponse?) {
        // Needs non-null data, a success response and the certificate config enabled; the five
        // author fields travel in the arguments bundle.
        if (response?.data != null && ApiRequests.isSuccessResponse(response) && AuthorCertificateConfig().isEnabled()) {
            AuthorAuthenticationDialog().apply {
                arguments = Bundle().apply {
                    putString("authorHeaderUrl", response.data.authorHeaderUrl)
                    putString("authorName", response.data.authorName)
                    putString("backGroundImageUrl", response.data.backGroundImageUrl)
                    putString("certificationImageUrl", response.data.certificationImageUrl)
                    putString("certificationTitle", response.data.certificationTitle)
                }
                lifecycle.addObserver(ContributionTabLifecycleObserver.INSTANCE)
            }.let { dialog ->
                childFragmentManager.beginTransaction().add(dialog, "tag").commit()
            }
        } else {
            EventHub.getDefault().post(ContributionEvent())
        }
    }

    companion object {
        /**
         * Used both as the status bar color argument in onHiddenChanged and as the span start in
         * showNewAuthorJoinDialog.
         */
        const val INITIAL_VALUE = 0
    }
}
