/*
 * Shows the user's level page, in either the normal or the SLV variant, chosen in onCreate from
 * the launching URI. onCreate picks the level type, applies the theme and checks login, then
 * inflates the layout, publishes weak references in UserLevelRefs, wires the nav bar, the grid and
 * the LiveData observers, and finally calls requestLevelList. The shared UserLevelViewModel
 * carries the level type and the loaded data. The view updates through the action objects passed
 * to each observer, and the level type must be set before the theme and before any view is built.
 */
package mobi.renvitec.userlevel

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import belnotra.BasePageActivity
import app.audio.playlist.ClickDispatcher as BundleClickDispatcher
import app.contentdetail.viewmodel.ListenerDispatcher
import app.contribution.role.MultiClickListener
import app.contribution3.MultiResultHandler
import app.core2.UserManager
import app.diagnostics2.SuggestionApi
import org.greenrobot.eventbus.Subscribe as EventSubscribe
import app.greeting.ClickDispatcher
import app.level.UserLevelInfo
import app.listener2.ActionClickListener
import app.listeners.LambdaObserver
import app.listeners.TypedLiveDataObserver
import app.nav.PageInfoHolder
import app.nav.Router
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.observer.ContributionFlagObserver
import app.observer.ReadFlagObserver
import app.payaction.PayActionEvent
import app.settings2.CommunityObserver
import app.settings2.ResultConsumer
import app.settings2.SettingsObserver
import app.util2.NetworkUtils
import com.toon.novel.ease.R
import mobi.renvitec.userlevel.databinding.ActivityUserLevelBinding
import java.lang.ref.WeakReference
import userlevel.ui.LevelThemeManager
import app.navbar.NavBarColorBinder
import userlevel.ui.RewardTitleLambda
import userlevel.LevelSpanSizeLookup
import userlevel.LevelType
import userlevel.UserLevelAdapter
import userlevel.UserLevelRefs
import userlevel.UserLevelViewModel
import userlevel.ExtraHeaderAction
import userlevel.ErrorPageStateAction
import userlevel.ErrorViewVisibilityAction
import userlevel.ItemSelectedAction
import userlevel.LevelStateUpdateAction
import userlevel.PageLoadErrorAction
import userlevel.ReloadDataAction
import userlevel.UpdateTopItemAction

class UserLevelActivity : BasePageActivity() {

    var notNeedLogin: Boolean = false
    lateinit var binding: ActivityUserLevelBinding;

    /**
     * Builds a UserLevelViewModel whatever class is requested. The unchecked cast holds because
     * viewModel below is the only caller.
     */
    private val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UserLevelViewModel() as T
        }
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        // The page name follows the view model's level type, so it reflects the URI only after
        // onCreate has read level_type.
        pageInfo.name = if (viewModel.isSlvLevel()) "超级等级中心页" else "我的等级"
        return pageInfo
    }

    val viewModel: UserLevelViewModel by viewModels { factory }
    val adapter: UserLevelAdapter by lazy { UserLevelAdapter() }
    /**
     * Four spans per row. LevelSpanSizeLookup, set in onCreate, decides how many of the four each
     * item takes.
     */
    private val layoutManager = GridLayoutManager(this, 4)
    /**
     * Lazy so that findViewById runs only after binding has been inflated in onCreate. Reading
     * either view earlier fails on the uninitialized binding.
     */
    val loadingView by lazy { binding.root.findViewById<View>(R.id.b1y) }
    private val errorView by lazy { binding.root.findViewById<View>(R.id.bki) }

    fun requestLevelList() {
        // When offline, no request is sent and only the error view is shown.
        if (!NetworkUtils.isOnline()) {
            setErrorViewVisible(true)
            return
        }
        val options = RequestBuilder.Options()
        // Sends the numeric value of the current level type, so the server list matches the
        // variant the page was opened as.
        options.withParam("level_type", viewModel.levelType.value)
        val request = options.execute("GET", "/api/v2/comicapp-api/level/levelList", UserLevelInfo::class.java)
        // The level list fills the view model; a failed request shows the error view.
        request.responseListener = MultiResultHandler(viewModel, 5) as ApiRequests.ResponseListener<UserLevelInfo>
        request.successListener = ListenerDispatcher(viewModel, 5) as RequestBuilder.ItemListener<UserLevelInfo>
        viewModel.requestExecutor.onResult(request)
        // The suggestion type depends on the level type: 12 for NormalLevel, 13 otherwise.
        SuggestionApi.commonSuggestions(if (viewModel.levelType == LevelType.NormalLevel) 12 else 13).successListener =
            ResultConsumer(viewModel, 4) as RequestBuilder.ItemListener<SuggestionApi.CommonSuggestionResponse>
    }

    /**
     * Used only for the normal level type. It hides the level-up button and zeroes all four
     * margins of the reward list.
     */
    fun resetLayoutMargins() {
        binding.btnGotoLevelUp.setVisibility(View.GONE)
        (binding.rvRewardList.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(0, 0, 0, 0)
        }
    }

    fun setErrorViewVisible(show: Boolean?) {
        // Both null and false hide the view. The retry click listener is attached only when the
        // view is shown.
        if (show == true) {
            errorView.visibility = View.VISIBLE
            errorView.setOnClickListener(ClickDispatcher(this, 22))
        } else {
            errorView.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { data ->
            if (data.getQueryParameter("level_type") == 2.toString()) {
                viewModel.levelType = LevelType.SLV
                viewModel.userLevelInfo = null
            }
            val needLogin = data.getQueryParameter("not_need_login");
            // Any non-empty value, even "false", lets the page open without login.
            notNeedLogin = !needLogin.isNullOrEmpty()
        }
        // Runs before login and inflation, so the accent color and title resource read below
        // already match the level type.
        LevelThemeManager.setSlvTheme(viewModel.isSlvLevel())
        // Returns before binding is assigned, so nothing after this may run for a finishing,
        // logged-out launch.
        if (!notNeedLogin && !UserManager.isLoggedIn()) {
            Router.openSignInPage(this)
            finish()
            return
        }
        binding = ActivityUserLevelBinding.inflate(layoutInflater);
        setContentView(binding.root);

        UserLevelRefs.activityRef = WeakReference(this)
        // By this point viewModel has already been read, so this provider returns the same
        // instance stored in the activity's ViewModelStore.
        UserLevelRefs.viewModelRef = WeakReference(ViewModelProvider(this).get(UserLevelViewModel::class.java))
        if (!this.isFinishing) {
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // Clears the references only if they still point to this activity, so a newer
                    // instance's references survive this one's destruction.
                    if (UserLevelRefs.activityRef?.get() == source && event == Lifecycle.Event.ON_DESTROY) {
                        UserLevelRefs.activityRef = null
                        UserLevelRefs.viewModelRef = null
                    }
                }
            })
        }

        val navBar = binding.navBar
        val recyclerView = binding.rvRewardList
        NavBarColorBinder.bindNavBarScroll(
            navBar,
            recyclerView,
            resources.getColor(R.color.x6),
            resources.getColor(R.color.qi),
            LevelThemeManager.getAccentColorRes(),
            resources.getColor(R.color.o4),
            true
        )
        navBar.setShadow(false)
        navBar.navIcon2.setOnClickListener(ActionClickListener(this, 21))
        navBar.setTextById(2, navBar.context.resources.getText(LevelThemeManager.theme.getTitleRes()))

        if (!viewModel.isSlvLevel()) {
            resetLayoutMargins();
        }

        // The subtitle exists only for SLV. Its click passes a Bundle whose EXTRA_LEVEL_TYPE is
        // the SLV value.
        binding.navBar.subTitleView.visibility = if (viewModel.isSlvLevel()) View.VISIBLE else View.GONE;
        if (viewModel.isSlvLevel()) {
            binding.navBar.subTitleView.textSize = 14f;
            val mBundle = Bundle();
            mBundle.putInt("EXTRA_LEVEL_TYPE", LevelType.SLV.value);
            binding.navBar.subTitleView.setOnClickListener(BundleClickDispatcher(mBundle,22));
        }

        binding.rvRewardList.apply {
            layoutManager = this@UserLevelActivity.layoutManager
            adapter = this@UserLevelActivity.adapter
        }
        binding.btnGotoLevelUp.apply {
            val text by lazy(RewardTitleLambda(false))
            // The leading "." is a placeholder that the ImageSpan over index 0..1 replaces with
            // the icon. For example, text "Go" becomes ". Go" and shows as icon, space, "Go".
            val richText = SpannableString(". $text")
            val iconDrawable = ImageSpan(context, R.drawable.a6r)
            richText.setSpan(iconDrawable, 0, 1, 0)
            this.text = richText
            setOnClickListener(MultiClickListener(null,9))
            setBackgroundResource(R.drawable.r3)
        }

        layoutManager.spanSizeLookup = LevelSpanSizeLookup(this@UserLevelActivity)


        // Each LiveData is tied to this activity's lifecycle, so updates stop after destroy. The
        // wrapped action objects apply each value to the views.
        viewModel.userLevelLiveData.observe(this, CommunityObserver(UpdateTopItemAction(this),27))
        viewModel.rewardList.observe(this, Observer(ReloadDataAction(this)))
        viewModel.rewardItemLiveData.observe(this, Observer(ItemSelectedAction(this)))
        viewModel.adLiveData.observe(this, ReadFlagObserver(ExtraHeaderAction(this),22))
        viewModel.loadingState.observe(this, ContributionFlagObserver(ErrorViewVisibilityAction(this),23))
        viewModel.errorVisible.observe(this, LambdaObserver(ErrorPageStateAction(this),26))
        viewModel.emptyVisible.observe(this, TypedLiveDataObserver(LevelStateUpdateAction(this),25))
        viewModel.pageVisibility.observe(this, SettingsObserver(PageLoadErrorAction(this),24))

        // Issued after all observers are attached, so the first results reach the views.
        requestLevelList()

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the shared references point back to this instance if another
        // one replaced them in the meantime.
        UserLevelRefs.activityRef = WeakReference(this)
        UserLevelRefs.viewModelRef = WeakReference(ViewModelProvider(this).get(UserLevelViewModel::class.java))
        if (!this.isFinishing) {
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (UserLevelRefs.activityRef?.get() == source && event == Lifecycle.Event.ON_DESTROY) {
                        UserLevelRefs.activityRef = null
                        UserLevelRefs.viewModelRef = null
                    }
                }
            })
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_INT = 0
        @JvmField
        val DEFAULT_VALUE = 0
    }

    @EventSubscribe
    fun onPaySuccess(event: PayActionEvent) {
        throw NullPointerException()
    }


}
