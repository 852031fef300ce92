/*
 * Runs the app's main screen: a tab host whose tabs come from createTabItems(), plus launch-time
 * reporting, hot-splash ad handling and reactions to login, preference and theme events. onCreate
 * inflates the layout off the main thread, and its callback calls initAllViews, which builds the
 * tabs and then sets isViewReady. onResume and onRestoreInstanceState may run before that point,
 * so they store Runnables that initAllViews runs once the tabs exist. Companion fields live for
 * the whole process, so creatingPid lets a recreate() skip the launch-only work, and
 * lastBackPressTime is shared by every instance.
 */
package app.home

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import belnotra.BasePageActivity
import belnotra.BlockStateListener
import ads3.AdPosition
import ads3.AdService
import ads3.AdShowParams
import checkin.CheckInCallback
import checkin.CheckInResponse
import checkin.CheckInState
import app.common.CommonUtils
import app.crash.CrashReportHandler
import data.callback.UserInfoCallback
import app.diagnostics2.LanguageUtils
import app.error.ArgsMessage
import app.error.ErrorLogger
import handler.MainThread
import handler.WorkerHelper
import app.homepopup.HomePopupProvider
import hometab.HomeTabController
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.lifecycleScope
import model.state.SwitchState
import model.state.ToggleState
import app.nav.PageInfoHolder
import app.overlay.CrossfadeListener
import app.overlay.FadeInListener
import app.overlay.InflatedOverlay
import app.pay2.PayServiceHolder
import app.payaction.GenderSelectedEvent
import app.popup.PopupManager
import app.popupprovider.PopupProvider
import app.splash.SplashBlockList
import app.startup4.HomeReportOnce
import app.swipemode.SwipeModeSyncHelper
import app.theme.ThemeChangedEvent
import app.theme.ThemeManager
import app.ui.popup.ToastCompat
import app.core2.UserManager
import app.callbacks3.UserInfoResponse
import app.download2.HistoryFavoriteSyncWorkManager
import app.startup.AppStartupIdleHandler
import app.channel2.ChannelFragment as ContributionAuthorsWordsFragment
import app.util2.ActivityTracker
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.DeepLinkHelper
import app.util2.DeferredDeepLink
import app.util2.DeviceInfo2
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.util2.ValueStore
import app.util2.VersionUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.event.EventTracker
import mobi.renvitec.common.firebase.RenvitecFirebaseMessagingService
import mobi.renvitec.common.network.NetworkBroadCastReceiver
import mobi.renvitec.common.network.NetworkStatus
import mobi.renvitec.module.audioplayer.AudioPlayerManager
import mobi.renvitec.module.base.sensors.AppQualityLogger
import mobi.renvitec.module.base.service.im.IMService
import mobi.renvitec.module.base.views.MTFragmentTabHost
import mobi.renvitec.module.points.PointsManager
import mobi.renvitec.pub.launch.workmanager.UploadReadRecordWorkManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the tabs through createTabItems(). Most of the screen is built in
 * initAllViews, not in onCreate.
 */
abstract class HomeActivity : BasePageActivity(), BlockStateListener {

    /**
     * Overlay attached to the window's decor view. It is created on first access, and only
     * onPreferenceChanged reads it.
     */
    val splashViews: InflatedOverlay by lazy { InflatedOverlay(this, window.decorView) }

    /**
     * A builder with both providers is made on every first access. If PopupManager.instance is
     * already set, that shared instance is returned and the new builder is discarded, so only the
     * first creator's providers are used.
     */
    val popupManager: PopupManager by lazy {
        val builder = PopupManager.Builder()
        builder.add(HomePopupProvider())
        builder.add(PopupProvider())
        var manager = PopupManager.instance
        if (manager == null) {
            manager = PopupManager(builder)
            PopupManager.instance = manager
        }
        manager
    }

    /**
     * Set by onResume, and pendingRestoreAction by onRestoreInstanceState. If isViewReady is still
     * false they wait here, and initAllViews runs them and nulls them after the tabs are built.
     */
    var pendingResumeAction: Runnable? = null
    var isViewReady = false
    var pendingRestoreAction: Runnable? = null

    /**
     * Returns at once if the activity is already STARTED or RESUMED. Otherwise it relaunches this
     * same concrete class with FLAG_ACTIVITY_CLEAR_TOP, and a failure to start is only reported.
     */
    override fun onActivityStart() {
        if (lifecycle.currentState == Lifecycle.State.RESUMED || lifecycle.currentState == Lifecycle.State.STARTED) {
            return
        }
        try {
            startActivity(Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        } catch (ex: Throwable) {
            ErrorLogger.report(ex)
        }
    }
    /**
     * Each stop recreates the activity through executeRecreate.
     */
    override fun onActivityStop() {
        executeRecreate()
    }

    /**
     * The pid must be stored before recreate(). The new instance's initAllViews then finds
     * creatingPid equal to its own pid and skips the launch-only block (deep links, retention,
     * launch event).
     */
    private fun executeRecreate() {
        creatingPid = Process.myPid()
        recreate()
    }

    /**
     * Null until the asynchronously inflated layout arrives and initAllViews finds the view.
     */
    var tabHost: MTFragmentTabHost? = null
    var rootView: View? = null

    /**
     * 当前选中的Tab
     */
    var currentTabItem: HomeTabController? = null

    /**
     * Set in onPause. trackHotSplashBlock does nothing until it is true.
     */
    var paused = false
    var tabItems: List<HomeTabController> = emptyList()

    /**
     * Registered in onCreate only on API 24+, where registerDefaultNetworkCallback exists.
     * onDestroy unregisters it and clears it.
     */
    private var networkCallback: NetworkBroadCastReceiver.NetworkStateCallback? = null

    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    abstract fun createTabItems(): List<HomeTabController>

    /**
     * Handles a link's "_language" parameter first. For example, with current language "en" and a
     * link carrying _language=fr, the language is set, the flag is raised and the method returns
     * before building any views, so isViewReady stays false. Because the flag is process-wide,
     * later links in the same process skip this check.
     */
    fun initAllViews() {
        val data = intent.data
        if (data != null && !redirectLanguageAfterSetting) {
            val languageString = data.getQueryParameter("_language")
            if (languageString != null && languageString != LanguageManager.getCurrentLanguage()) {
                LanguageUtils.setLanguage(this, languageString)
                redirectLanguageAfterSetting = true
                return
            }
        }

        PerfTracer.tracer.begin("ac initAllViews")
        tabHost = findViewById(R.id.c9k)
        tabHost?.let { tabHost ->
            tabHost.setup(this, supportFragmentManager, R.id.c9j)

            val tabWidget = tabHost.tabWidget
            tabWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE)
            tabHost.setOnTabClickListener { tag ->
                // Only logged: returning false lets the tab host switch to the clicked tab.
                app.diagnostics2.DebugLog.d("HomeActivity") { "onTabClick $tag" }
                false
            }

            app.diagnostics2.DebugLog.d("HomeActivity") { "initAllViews" }
            // Clears cached fragments from the existing tab infos and removes every fragment left
            // in the manager. commitNowAllowingStateLoss makes the removal finish before the tabs
            // below are added, so no restored fragment survives into the rebuilt tabs.
            val mtTabHost = this.tabHost
            if (mtTabHost != null) {
                val list = mtTabHost.tabInfos
                val size = list.size
                for (i in 0 until size) {
                    list[i].fragment = null
                }
            }
            supportFragmentManager.beginTransaction().let { ts ->
                supportFragmentManager.fragments.forEach { fragment ->
                    ts.remove(fragment)
                }
                ts.commitNowAllowingStateLoss()
            }

            // The first controller becomes openTabHandler, and the rest replace the static
            // ContributionAuthorsWordsFragment.tabs list. For example, [A, B, C] gives tabs = [B,
            // C] and openTabHandler = A. An empty list leaves both statics untouched.
            tabItems = createTabItems()
            if (tabItems.isNotEmpty()) {
                val list = tabItems.drop(1)
                @Suppress("UNCHECKED_CAST")
                val tabs = ContributionAuthorsWordsFragment.tabs as ArrayList<HomeTabController>
                tabs.clear()
                tabs.addAll(list)
                ContributionAuthorsWordsFragment.openTabHandler = tabItems.first()
            }

            // For each controller: inflate its indicator, apply the theme's
            // selectableItemBackground, set the title (normal weight) and icon, and register a
            // TabInfo by hand. DummyTabFactory gives the tab a placeholder content view.
            tabItems.forEachIndexed { index: Int, item ->
                item.lifecycleOwner = this
                val titleRes = item.tabBean.nameResId
                val spec = tabHost.newTabSpec(item.tabId)
                // The inflated view is passed the tab widget as parent with attachToRoot false.
                // Its layout params are therefore resolved, but spec.setIndicator attaches it.
                val view = LayoutInflater.from(this).inflate(R.layout.al9, tabHost.tabWidget, false)
                item.hostView = view
                val value = TypedValue()
                theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                view.setBackgroundResource(value.resourceId)
                view.tag = titleRes
                val titleView = view.findViewById<TextView>(R.id.cbc)
                item.titleView = titleView
                titleView.setText(titleRes)
                item.titleView?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                view.findViewById<ImageView>(R.id.iconImageView).setImageResource(item.tabBean.iconResId)
                spec.setIndicator(view)
                val fragmentClass = item.tabBean.fragmentClass
                spec.setContent(MTFragmentTabHost.DummyTabFactory(tabHost.tabContext))
                val tag = spec.tag
                val tabInfo = MTFragmentTabHost.TabInfo(tag, fragmentClass, null)
                if (tabHost.attached) {
                    // Detach a fragment restored by the framework so the tab host controls it
                    val fragment = tabHost.fragmentManager.findFragmentByTag(tag)
                    tabInfo.fragment = fragment
                    if (fragment != null && !fragment.isDetached) {
                        val transaction = tabHost.fragmentManager.beginTransaction()
                        transaction.detach(fragment)
                        transaction.commit()
                    }
                }
                tabHost.tabInfos.add(tabInfo)
                tabHost.addTab(spec)
                item.attachHost(this, tabHost)
                // The captured index is the controller's position in tabItems. selectTab invokes
                // this callback, so selecting a controller also switches the host to the matching
                // tab.
                item.onSelectedCallback = { tabHost.currentTab = index }
            }

            // The first controller is selected up front. This makes it bold and current before any
            // link or restored tab changes the selection.
            tabItems.firstOrNull()?.let { firstTab ->
                selectTab(firstTab)
            }

            // Maps a tab id back to its controller, so title weight and selection state follow tab
            // changes the user makes.
            tabHost.setOnTabChangedListener { tabId ->
                tabItems.firstOrNull { it.tabId == tabId }?.let { selectTab(it) }
            }
            // A link that opens the home selects its tab: the later tabs are asked first, the
            // first tab (any "home" host) last.
            intent.data?.let { uri ->
                ContributionAuthorsWordsFragment.tabs.firstOrNull { it.handleUri(uri) }
                    ?: ContributionAuthorsWordsFragment.openTabHandler?.handleUri(uri)
            }
        }

        // Runs whether or not the tab host was found. It applies the status bar style, starts the
        // favorite/history sync on the IO dispatcher and adds the startup idle handler to this
        // thread's queue.
        ThemeManager.setStatusBarStyle(this, true)
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            HistoryFavoriteSyncWorkManager.loadFavoriteAndHistoryUpdateInfo()
        }
        Looper.myQueue().addIdleHandler(AppStartupIdleHandler.INSTANCE)
        SwipeModeSyncHelper.initialize()
        // The view-ready flag must be set before the queued actions run, because onResume and
        // onRestoreInstanceState check it to decide whether to run their action at once.
        isViewReady = true
        // Queued work runs in this order: startTask, then the resume action (re-select the current
        // tab), then the restore action (switch to the saved tab tag). Each is nulled afterwards
        // so it runs once.
        this.startTask?.run()
        this.startTask = null
        this.pendingResumeAction?.run()
        this.pendingResumeAction = null
        this.pendingRestoreAction?.run()
        this.pendingRestoreAction = null

        // The rest only runs on a real launch, not after recreate() in the same process
        if (creatingPid != Process.myPid()) {
            findViewById<View>(android.R.id.content)
                .setBackgroundColor(ThemeManager.getTheme(AppHelper.getApplication()).backgroundColor)

            logAppLaunch(intent, "onCreate")
            // The deferred deep link request is delayed by the "ddl.delay" config in seconds, with
            // a default of 3. For example, 3 posts it after 3000 ms. Zero or a negative value
            // skips the request entirely.
            val ddlDelay = ConfigUtil.getIntOrDefault(this, "ddl.delay", 3)
            if (ddlDelay > 0) {
                MainThread.mainHandler.postDelayed({
                    DeferredDeepLink.request()
                }, ddlDelay * 1000L)
            }
            // Hands the deferred launch tasks to the worker helper. runDeferredLaunchTasks
            // switches back to the main thread for the check-in.
            WorkerHelper.postSuspend {
                runDeferredLaunchTasks(this@HomeActivity)
            }

            // The first entry time is stored once. Later launches divide the elapsed milliseconds
            // by 86400000 and truncate. For example, 7.5 days is 648000000 ms, which gives 7, and
            // flag "retentionDateRecord7" is set after the event. Day 4 matches nothing and
            // reports nothing.
            val enterAppTime = PrefsUtil.getLong("enterAppTime", 0L)
            if (enterAppTime != 0L) {
                val timeData = ((Calendar.getInstance().timeInMillis - enterAppTime) / 86400000L).toInt()
                // Each retention day is reported only once
                for (i in retentionDays) {
                    // Only day counts in retentionDays are reported. The loop stops at the first
                    // match.
                    if (timeData == i) {
                        if (!PrefsUtil.getBoolean("retentionDateRecord$timeData", false)) {
                            val bundle = Bundle()
                            bundle.putInt("day", timeData)
                            EventReporter.report(this, "retention", bundle)
                            PrefsUtil.putBoolean("retentionDateRecord$timeData", true)
                        }
                        break
                    }
                }
            } else {
                PrefsUtil.putLong("enterAppTime", Calendar.getInstance().timeInMillis)
            }
            // A pending deep link's callback receives this activity. The link is then cleared
            // whether or not it existed, so it is delivered at most once.
            val pendingLink = DeepLinkHelper.pendingLink
            if (pendingLink != null) {
                pendingLink.callback?.onResult(this)
            }
            DeepLinkHelper.pendingLink = null

            val lifecycle2 = this@HomeActivity.lifecycle
            // Ties an IM listener with an empty body to this activity's lifecycle.
            IMService.registerListenerWithLifecycle(lifecycle2) { }
        }
    }

    /**
     * Reports "app_launch" with a "source" tag ("onCreate" or "onNewIntent"). When the intent has
     * a URI, the full link is added, and its "media_source" parameter only when non-empty. A flush
     * of tracked events is then scheduled.
     */
    fun logAppLaunch(
        intent: Intent,
        source: String
    ) {
        val dataUri = intent.data
        val properties = Bundle()
        if (dataUri != null) {
            properties.putString("deep_link", dataUri.toString())
            val utmSource = dataUri.getQueryParameter("media_source")
            if (!TextUtils.isEmpty(utmSource)) {
                properties.putString("media_source", utmSource)
            }
        }
        properties.putString("source", source)
        EventReporter.reportBundle("app_launch", properties)
        EventTracker.InstanceHolder.instance.scheduleFlush()
    }

    /**
     * Uses the page info of the selected controller's current tab. When either is null, it falls
     * back to the base page info renamed to the fixed home label.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        var p = currentTabItem?.currentTab?.getPageInfo()
        if (p == null) {
            p = super.getPageInfo()
            p.name = "主页"
        }
        return p
    }

    /**
     * Restores the old controller's title to normal weight and deselects its tab, then bolds the
     * new title. The callback is launched only when lifecycleOwner is set, as initAllViews does
     * for every controller. currentTabItem is replaced last, so the old controller is read before
     * it is overwritten.
     */
    fun selectTab(tabController: HomeTabController) {
        currentTabItem?.let {
            it.titleView?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            it.currentTab?.setSelected(false)
        }

        tabController.titleView?.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        tabController.lifecycleOwner?.let { lc ->
            lc.lifecycleScope.launch {
                tabController.onSelectedCallback?.invoke()
            }
        }
        currentTabItem = tabController
    }

    override fun trackPageLeave() {
    }

    /**
     * 热广告逻辑开始
     */
    fun trackHotSplashBlock() {
        if (!paused) return

        val showAdTask = {
            AdService.instance.tryShow(AdPosition.HOT_SPLASH, AdShowParams(null))
        }
        val currentActivity = ActivityTracker.getInstance().currentActivity
        if (currentActivity == null) {
            showAdTask()
        } else {
            val cls = currentActivity.javaClass
            val className = cls.name
            if (BasePageActivity::class.java.isAssignableFrom(cls)) {
                val blockList = SplashBlockList.blockList
                // The class name is lowercased but the entries are not, so only lowercase
                // block-list entries can ever match.
                val interceptShow = blockList.any { className.lowercase().contains(it) }
                if (!interceptShow) {
                    showAdTask()
                    return
                }
            }
            //上报页面拦截状态
            if (AdService.instance.isSupported(AdPosition.HOT_SPLASH)) {
                EventReporter.EventBuilder("HotSplashPageBlock")
                    .put("description", className)
                    .build()
            }
        }
    }

    override fun isBeldaVikReaderPage(): Boolean = true

    /**
     * Logged-out users (user id 0) are skipped.
     */
    fun autoCheckIn() {
        if (UserManager.getUserId() != 0L) {
            val currentDate: Date? = CheckInState.lastCheckInTime
            val date = Date()

            if (currentDate != null) {
                // A check-in on the same calendar day as today skips the request.
                if (currentDate.date == date.date && currentDate.month == date.month && currentDate.year == date.year) {
                    return
                }
            }
            // checkingIn stops a second request while one is in flight. The flag is set before
            // posting, and CheckInCallback receives the response.
            if (!CheckInState.checkingIn) {
                CheckInState.checkingIn = true
                ApiRequests.post(
                    "/api/gashapon/autoCheckIn",
                    null,
                    null,
                    CheckInCallback(this),
                    CheckInResponse::class.java as Class<Any?>
                )
            }
        }
    }

    /**
     * On any tab other than the first, back switches to the first tab and zeroes the timestamp, so
     * the interval is huge and the hint toast shows. On the first tab, a second press within 3000
     * ms finishes the activity; after 3.5 s the hint shows again and the timer restarts.
     */
    override fun onBackPressed() {
        if (tabHost?.currentTab != 0) {
            tabHost?.currentTab = 0
            lastBackPressTime = 0L
        }
        val currentTime = System.currentTimeMillis()
        val interval = currentTime - lastBackPressTime

        if (interval > 3000) {
            lastBackPressTime = currentTime
            ToastCompat.makeText(this, getString(R.string.a04), Toast.LENGTH_SHORT).show()
        } else {
            lastBackPressTime = 0L
            finish()
        }
    }


    /**
     * Runs in this order: launch timing, the crash handler, splash state, the network callback,
     * then asynchronous inflation. Every view-dependent step waits for initAllViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PerfTracer.tracer.end()
        if (CommonUtils.enabled) {
            val versionInfo = VersionUtil.getVersionInfo()
            val firstVersion = versionInfo["first_version"]
            val curVersion = versionInfo["cur_version"]
            // Launch duration is measured only while CommonUtils.enabled is set, and only when the installed
            // version is the first one seen. Clearing it afterwards limits this to the first
            // onCreate.
            if (firstVersion == null || firstVersion == curVersion) {
                val activityOnCreateTimeInUptimeMillis: Long = SystemClock.uptimeMillis()
                WorkerHelper.runOrPostOnMain(HomeReportOnce(activityOnCreateTimeInUptimeMillis))
            }
        }
        // The flag is cleared unconditionally, so the launch timing above runs at most once per
        // process, even if this activity is created again.
        CommonUtils.enabled = false

        // The crash handler is installed unless the "closeClearActivityWhenCrash" config is
        // positive. The instanceof check keeps repeated onCreate calls from wrapping the handler
        // more than once, and the previous handler is passed into the wrapper.
        if (ConfigUtil.getInt(
                AppHelper.getContext(),
                "closeClearActivityWhenCrash"
            ) <= 0
        ) {
            val handler: Thread.UncaughtExceptionHandler? =
                Thread.getDefaultUncaughtExceptionHandler()
            if (handler !is CrashReportHandler) {
                Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(handler))
            }
        }

        ActivityTracker.getInstance().splashState = ActivityTracker.SplashState.HOME_CREATED
        // Touching the singleton makes sure NetworkStatus is created before the callback below
        // starts reporting.
        NetworkStatus.InstanceHolder.INSTANCE
        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val callback = NetworkBroadCastReceiver.NetworkStateCallback()
            connectivityManager.registerDefaultNetworkCallback(callback)
            networkCallback = callback
        }
        ActivityTracker.getInstance().apply {
            previousActivity = this@HomeActivity
        }
        try {
            val inflater = AsyncLayoutInflater(this)
            // AsyncLayoutInflater delivers the view on the main thread later. Until then tabHost
            // is null, and lifecycle callbacks in between queue their work in the pending
            // Runnables.
            inflater.inflate(R.layout.dk, null) { view, _, _ ->
                rootView = view
                setContentView(view)
                initAllViews()
            }
        } catch (e: Exception) {
            setContentView(R.layout.dk)
            initAllViews()
            val fields = AppQualityLogger.Fields()
            fields.bizType = "AsyncLayoutInflater"
            fields.description = "error in ${getPageInfo().name}"
            fields.errorMessage = e.message
            AppQualityLogger.logQuality(fields)
        }
    }

    /**
     * If the audio player still holds a keep-alive service, its connection is unbound through the
     * Application context and both references are cleared. splashShown and the splash state are
     * reset, and the network callback is unregistered, before the superclass tears down.
     */
    override fun onDestroy() {
        val audioPlayer = AudioPlayerManager.getInstance()
        if (audioPlayer.keepAliveService != null) {
            val connection = audioPlayer.serviceConnection
            if (connection != null) {
                AppHelper.getApplication().unbindService(connection)
                audioPlayer.serviceConnection = null
            }
            audioPlayer.keepAliveService = null
        }
        splashShown = false
        networkCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null

        ActivityTracker.getInstance().splashState = ActivityTracker.SplashState.SPLASH_NEED_CREATE
        super.onDestroy()
    }

    /**
     * Sticky, so the last posted ToggleState is delivered as soon as this subscriber registers.
     * When enabled, read records are queued for upload and a hot-splash ad is prefetched.
     * Otherwise the block check is posted to the main thread.
     */
    @Subscribe(sticky = true)
    override fun onForegroundBackgroundSwitch(state: ToggleState) {
        super.onForegroundBackgroundSwitch(state)

        if (state.enabled) {
            scheduleUploadReadRecord()
            MainThread.mainHandler.post { AdService.instance.prefetch(AdPosition.HOT_SPLASH) }
        } else {
            MainThread.mainHandler.post { this.trackHotSplashBlock() }
        }
    }

    /**
     * Task configs are refetched on every login change. Logging out clears the last check-in date,
     * so the next login checks in again, along with the pay channel and all web cookies. Logging
     * in connects IM, checks in and marks history for sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(loginChanged: SwitchState) {
        PointsManager.getInstance().fetchTaskConfigs(null)
        if (!loginChanged.visible) {
            CheckInState.lastCheckInTime = null
            PayServiceHolder.getService()?.setChannel(null)
            CookieManager.getInstance().removeAllCookies(null)
        } else {
            IMService.service.connect()
            autoCheckIn()
            ValueStore.putString("needSyncHistory", "1")
        }

        val uid: Long = UserManager.getUserId()
        // The analytics user id is the numeric user id when logged in, and otherwise the device
        // udid.
        val userId = if (uid != 0L) {
            uid.toString()
        } else {
            DeviceInfo2.getUdid()
        }
        FirebaseAnalytics.getInstance(this).setUserId(userId)
    }

    /**
     * Plays a Y-axis flip on the overlay, then sends the age level if a birth year is stored, and
     * always refreshes the push token.
     */
    @Subscribe
    fun onPreferenceChanged(changed: GenderSelectedEvent){
        ArgsMessage(arrayOf(changed))
        val overlay = splashViews
        val overlayView = overlay.overlayView
        if (overlayView != null) {
            overlayView.visibility = View.VISIBLE
            val boyView = overlayView.findViewById<ImageView>(R.id.o4)
            val girlView = overlayView.findViewById<ImageView>(R.id.akm)
            boyView.setImageDrawable(overlay.context.resources.getDrawable(R.drawable.aw9))
            girlView.setImageDrawable(overlay.context.resources.getDrawable(R.drawable.aw_))
            // The camera distance scales with screen density, for example 8000 × 3.0 = 24000 on a
            // density-3 screen, which keeps the rotationY flip from looking stretched.
            val cameraDistance = 8000 * overlay.context.resources.displayMetrics.density
            boyView.cameraDistance = cameraDistance
            girlView.cameraDistance = cameraDistance
            val isBoy = PrefsUtil.isPreferenceBoy(overlay.context)
            // Flip from the previous preference's icon to the new one
            val outView = if (isBoy) girlView else boyView
            val inView = if (isBoy) boyView else girlView
            outView.visibility = View.VISIBLE
            inView.visibility = View.GONE
            // The outgoing icon turns 0 to 90 degrees after a 300 ms delay over 400 ms.
            // CrossfadeListener receives the incoming view and animator, which turns it from -90
            // to 0 with an overshoot. FadeInListener is attached to that incoming animation.
            val outAnimator = ObjectAnimator.ofFloat(outView, "rotationY", 0.0f, 90.0f)
            outAnimator.startDelay = 300L
            val inAnimator = ObjectAnimator.ofFloat(inView, "rotationY", -90.0f, 0.0f)
            inAnimator.interpolator = OvershootInterpolator(1.5f)
            outAnimator.addListener(CrossfadeListener(outView, inAnimator, 400L, inView))
            outAnimator.setDuration(400L).start()
            inAnimator.addListener(FadeInListener(overlay))
        }

        // Only the year is stored, so a fixed January 1 is appended. For example, "1998" is sent
        // as "1998-1-1", together with "boy" or "girl" from the current preference.
        val birthYear = PrefsUtil.getString("sp_birthday")
        if (!birthYear.isNullOrEmpty()) {
            val params = HashMap<String, String>(2)
            params["gender_preference"] = if (PrefsUtil.isPreferenceBoy(null)) "boy" else "girl"
            params["birthday"] = "$birthYear-1-1"
            ApiRequests.post(
                "/api/users/setAgeLevel",
                null,
                params,
                UserInfoCallback(null, 1),
                UserInfoResponse::class.java as Class<Any?>
            )
        }

        RenvitecFirebaseMessagingService.initPushToken(this)
    }

    /**
     * The saved tab tag can only be applied after the tabs exist. If the views are not ready,
     * initAllViews runs this action after building them.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        pendingRestoreAction = Runnable {
            tabHost?.setCurrentTabByTag(savedInstanceState.getString("current_tab_tag"))
        }
        if (isViewReady) {
            pendingRestoreAction?.run()
            pendingRestoreAction = null
        }
    }

    /**
     * A "redirect" query parameter is opened as a link. The launch is logged only when the new
     * intent carries a URI.
     */
    override fun onNewIntent(@SuppressLint("UnknownNullness") intent: Intent) {
        super.onNewIntent(intent)
        if(intent.data != null){
            val branchLink = intent.data!!.getQueryParameter("redirect")
            if(!TextUtils.isEmpty(branchLink)){
                val bundle = Bundle()
                bundle.putString("description", "AppsFlyerDeepLink")
                DeepLinkHelper.openLink(this, branchLink, "AppLinkOpen", bundle)
            }
            logAppLaunch(intent, "onNewIntent")
        }
    }

    /**
     * Re-selects the current controller's tab on every resume, immediately or after initAllViews,
     * matching the deselect in onPause.
     */
    override fun onResume() {
        super.onResume()

        pendingResumeAction = Runnable {
            currentTabItem?.currentTab?.setSelected(true)
        }
        if (isViewReady) {
            pendingResumeAction?.run()
            pendingResumeAction = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the tag that onRestoreInstanceState later applies. A null tab host stores null.
        outState.putString("current_tab_tag", tabHost?.currentTabTag)
    }

    override fun onPause() {
        super.onPause()
        paused = true

        currentTabItem?.currentTab?.setSelected(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: ThemeChangedEvent?) {
        ThemeManager.setStatusBarStyle(this, true)
    }

    /**
     * Unique work with REPLACE: each foreground switch cancels a still-pending upload and enqueues
     * a new one. The new request runs after a 1 s delay, once the device is connected and the
     * battery is not low.
     */
    fun scheduleUploadReadRecord() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(UploadReadRecordWorkManager::class.java)
            .addTag("upload_tag")
            .setInitialDelay(1L, TimeUnit.SECONDS)
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance(AppHelper.getApplication())
            .enqueueUniqueWork("upload_tag", ExistingWorkPolicy.REPLACE, workRequest)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Written on every base-context attach, before any other lifecycle step.
        ValueStore.putString("changedDefaultLang", "true")
    }

    override fun attachReferrerExtras(intent: Intent) {
        super.attachReferrerExtras(intent)
        // Every intent passed through here gets read_type "home" added after the base extras.
        intent.putExtra("read_type", "home")
    }

    companion object {
        /**
         * Reset to false in onDestroy.
         */
        @JvmField
        var splashShown = false

        /**
         * 避免多次重定向
         */
        @JvmField
        var redirectLanguageAfterSetting = false

        /**
         * Pid of the process that last called recreate()
         */
        @JvmField
        var creatingPid = 0

        /**
         * When back was last pressed on the first tab; 0 when the next press only shows the hint.
         */
        @JvmField
        var lastBackPressTime = 0L

        /**
         * Days after the first entry on which a "retention" event is reported.
         */
        @JvmField
        val retentionDays = intArrayOf(1, 2, 3, 7, 14, 30)
    }
}

/**
 * The launch work that waits until the home page is set up: the daily auto check-in.
 */
internal suspend fun runDeferredLaunchTasks(activity: HomeActivity) {
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
        activity.autoCheckIn()
    }
}
