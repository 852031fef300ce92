/*
 * Runs the splash screen. onCreate handles any notification launch, stops unless the tracker state
 * is SPLASH_NEED_CREATE, builds the view binding by hand and ties SplashViewModel LiveData to
 * observer actions. With hasPreferenceBoy true it posts startup events, refreshes the stored A/B
 * config and starts splash loading; otherwise a 5 s timeout opens the main page. SplashFlags
 * carries state into onResume and onDestroy.
 */
package app.splash

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.nav.PageInfoHolder
import app.util2.ActivityTracker
import app.util2.ApiRequests
import app.util2.CallbackRegistry
import app.util2.SafeExecutor
import app.util2.PrefsUtil
import app.util2.RecommendLanguageManager
import app.util2.ScreenUtils
import app.util2.StartupTask
import app.buffer.CollectionUtils2
import org.greenrobot.eventbus.EventBus
import app.common.TagFuncActivity
import app.events.SplashStartEvent
import app.startup.CrashLogInitializer
import app.startup4.AppStartDurationReport
import app.startup4.SplashInitEvent
import app.startup4.SplashStartTickSupplier
import androidx.lifecycle.lifecycleScope
import app.config.abtest.AbTestResponse
import belnotra.BasePageActivity
import belnotra.RootActivity
import mobi.renvitec.widget.databinding.ActivitySplashStyleBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import handler.WorkerHelper
import ads3.AdPosition
import ads3.AdService
import com.toon.novel.ease.R
import kotlinx.coroutines.launch

abstract class ToonSplashActivity : BasePageActivity(), RootActivity {

    private val TAG = "ToonSplashActivity"
    /**
     * Created on first access; the factory runs only when the activity's ViewModelStore holds no
     * SplashViewModel yet, so the stored instance is reused afterwards.
     */
    val viewModel: SplashViewModel by ViewModelLazy(
        SplashViewModel::class,
        ActivityViewModelStoreSupplier(this),
        FactoryPromiseSupplier(ProvidedViewModelFactory(SplashViewModelSupplier))
    )
    private val splashHandler by lazy {
        NotificationHandler(this)
    }
    /**
     * Its methods read binding and viewModel, so calls are valid only after onCreate has set
     * binding.
     */
    val countDownController by lazy {
        CountDownController()
    }
    val splashFlags by lazy {
        SplashFlags()
    }

    lateinit var binding: ActivitySplashStyleBinding

    /**
     * Page leave is tracked only while the splash state is SPLASH_CREATED, which onCreate sets
     * after a full setup.
     */
    override fun trackPageLeave() {
        if (ActivityTracker.getInstance().splashState != ActivityTracker.SplashState.SPLASH_CREATED) return
        super.trackPageLeave()
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "开屏"
        return pageInfo
    }

    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The notification check runs before the state check below, so a splash that finishes at
        // once still handles its launch intent.
        val handler = splashHandler
        val startIntent = intent
        SafeExecutor.executeSafely("NotificationHandler.handle") {
            NotificationLaunchCheck(handler, startIntent).invoke()
        }

        // Any state other than SPLASH_NEED_CREATE finishes and returns here, before binding is
        // assigned.
        if (ActivityTracker.getInstance().splashState != ActivityTracker.SplashState.SPLASH_NEED_CREATE) {
            finish()
            return
        }
        LayoutInflater.from(this).inflate(R.layout.f0, null, false).let { rootView ->
            val view = rootView as FrameLayout
            val textCountDown = view.findViewById<MTypefaceTextView?>(R.id.a1s)
            // The stub is looked up only when the text view exists, so missingId below names the
            // first view that is absent.
            val adViewStub = if (textCountDown != null) {
                view.findViewById<ViewStub?>(R.id.d5h)
            } else {
                null
            }
            if (textCountDown == null || adViewStub == null) {
                val missingId = if (textCountDown == null) {
                    R.id.a1s
                } else {
                    R.id.d5h
                }
                val missingName = rootView.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(missingName))
            }
            binding = ActivitySplashStyleBinding(view, view, textCountDown, adViewStub)
        }
        setContentView(binding.root)
        SafeExecutor.executeSafely("InitSplashBackground") {
            ApplyLocaleBackground(this).invoke()
        }

        // 点击倒计时进入主页
        binding.textCountDown.setOnClickListener {
            viewModel.tryOpenMainPage()
        }
        viewModel.mainPageOpenedData.observe(this, Observer(FinishSplashAction(this)))
        viewModel.countdownData.observe(this, Observer(SkipCountdownUpdater(this)))
        viewModel.loadResultData.observe(this, Observer(SplashResultBinder(this)))
        viewModel.showSplashWhenWaiting()

        val tracker = ActivityTracker.getInstance()
        // HOME_CREATED is never downgraded; any other state becomes SPLASH_CREATED, which
        // trackPageLeave checks.
        if (tracker.splashState != ActivityTracker.SplashState.HOME_CREATED) {
            tracker.splashState = ActivityTracker.SplashState.SPLASH_CREATED
        }

        val tickStart = SystemClock.uptimeMillis()
        CallbackRegistry.callbacks["splash-start-tick"] = SplashStartTickSupplier(tickStart)
        // The duration report is one-shot: enabled is cleared right after posting, so later splash
        // creations skip it while it stays false.
        if (TagFuncActivity.enabled) {
            WorkerHelper.runOrPostOnMain(AppStartDurationReport(tickStart))
            TagFuncActivity.enabled = false
        }
        if (PrefsUtil.hasPreferenceBoy(this)) {
            EventBus.getDefault().post(SplashStartEvent())
            // This flag guards the SplashInitEvent post and the background StartupTask, so they
            // run once while it stays true.
            if (!CollectionUtils2.initialized) {
                EventBus.getDefault().post(SplashInitEvent())
                WorkerHelper.runInBackground(StartupTask)
                CollectionUtils2.initialized = true
            }
            ApiRequests.getSync(
                "/api/Abtest/configs",
                null,
                // The stored config is replaced only by a successful response with data.
                ApiRequests.ResponseListener<AbTestResponse> { response, _, _ ->
                    if (ApiRequests.isSuccessResponse(response) && response.data != null) {
                        PrefsUtil.putString("remote:config:abtest", response.data.toJSONString())
                    }
                },
                AbTestResponse::class.java
            )
            viewModel.waitingStart()
            viewModel.loadSplash()
        } else {
            // 超时后打开主页
            lifecycleScope.launch {
                timeoutOpenMainCoroutine()
            }
            RecommendLanguageManager.languageLiveData.observe(
                this, Observer(ShowLoadErrorAction(this))
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A splash ad prefetch is requested only when splashFlags.loaded was set during this
        // activity.
        if (splashFlags.loaded) {
            val adService = AdService.instance()
            adService.prefetch(AdPosition.SPLASH)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before tryExecute, so crash log init is attempted once while it stays
        // true, even across later resumes.
        if (!CrashLogInitializer.enabled) {
            CrashLogInitializer.enabled = true
            CrashLogInitializer.tryExecute("init")
        }
        // Once navigation is flagged, every resume retries opening the main page.
        if (splashFlags.navigated) {
            viewModel.tryOpenMainPage()
        }
    }

    inner class SplashFlags {
        var navigated = false
        var loaded = false
    }

    inner class CountDownController {
        /**
         * Stays null until inflateAdView; because a ViewStub can be inflated only once, the
         * non-null check stops a second inflate.
         */
        var adView: View? = null

        var adShown = false

        // 开始倒计时
        fun startCountDown(duration: Int) {
            binding.textCountDown.visibility = View.VISIBLE
            if (duration <= 0) {
                viewModel.tryOpenMainPage()
                return
            }
            viewModel.startCountDown(duration)
        }

        //展示广告画面
        fun inflateAdView() {
            if (adView != null) {
                return
            }
            adView = binding.adViewStub.inflate()
            if (ScreenUtils.isSmallScreen()) {
                adView?.findViewById<View?>(R.id.aw0)?.visibility = View.GONE
            }
        }
    }

    /**
     * Ignores modelClass and casts whatever the supplier returns without a check, so the supplier
     * must return an instance of the requested type.
     */
    class ProvidedViewModelFactory(private val supplier: Function0<Any?>) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val obj: Any? = supplier.invoke()
            @Suppress("UNCHECKED_CAST")
            return obj as T
        }
    }

    class ActivityViewModelStoreSupplier(private val activity: ComponentActivity) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    object SplashViewModelSupplier : Function0<SplashViewModel> {
        override fun invoke(): SplashViewModel {
            return SplashViewModel()
        }
    }

    class FactoryPromiseSupplier(private val factoryPromise: ViewModelProvider.Factory) :
        Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return factoryPromise
        }
    }

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
