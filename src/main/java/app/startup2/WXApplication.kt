package app.startup2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.picker.PickerImageEngine
import com.luck.picture.lib.app.IApp
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import org.greenrobot.eventbus.EventBus
import app.startup.ActivityLifecycleHolder
import app.startup.AppStartupIdleHandler
import app.startup.LaunchStatisticsReporter
import app.startup.TaskMonitor
import app.startup4.RemoteConfigHandler
import app.theme.ThemeManager
import app.timing.StepTimer
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.CallbackRegistry
import app.util2.ConfigUtil
import app.diskcache.DiskCacheManager
import app.font.RemoteTypefaceCreator
import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.drawee.backends.pipeline.Fresco
import deeplink.InitInstallReferrerLambda
import deeplink.InstallReferrerHandler
import deeplink.ReferrerConnectionListener
import deeplink.ReferrerContext
import app.diagnostics2.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import push.PushRegistry

/**
 * The application base. onCreate sets the process-wide statics, then runs the init steps: the
 * prefix task first, then the main task, Fresco and the tasks that startup waits for, and last
 * the tasks it does not wait for. Installs in the "op" group (TaskMonitor.onCreateKeyTask) run
 * them in parallel (ParallelInitLauncher), the others one after another (InitStepRunner).
 * Subclasses add their own work in onStartupDone, which runs once the steps are done.
 */
open class WXApplication : Application() {

    companion object {
        /** The theme mode used until the user picks one: day. */
        const val MODE_DEFAULT = 0
    }

    /** Taken when the process builds the application, the earliest tick of a start. */
    val appStartTick: Long = SystemClock.elapsedRealtime()

    private val initScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        val timer = StepTimer("WXApplication.onCreate").apply { start() }
        // TaskMonitor reads its group from the preferences, which go through AppHelper.
        AppHelper.application = this
        if (TaskMonitor.onCreateKeyTask) {
            ParallelInitLauncher(this, initScope).invoke(timer)
        } else {
            InitStepRunner(this).invoke(timer)
        }
        timer.stop()
        onStartupDone()
    }

    /** Work of the subclass, after every init step has run. */
    open fun onStartupDone() {}

    /** The statics everything else reads: the application, its config and the start tick. */
    fun initPrefixTask() {
        AppHelper.application = this
        AppHelper.config = AppHelper.AppConfig(
            AppHelper.AppConfig.channel,
            AppHelper.AppConfig.versionName,
            AppHelper.AppConfig.gitHash,
            AppHelper.AppConfig.isOfficialBuild
        )
        ActivityTracker.getInstance()
        CallbackRegistry.handlers["app-start-tick"] = AppStartTickProvider(appStartTick)
        CallbackRegistry.handlers["js-engine"] = JsEngineLoader
        // The push service hands each message's data to this slot (notification, dialog, link).
        PushRegistry.extraCallbacks.value = PushMessageHandler
        // A font that the app fetches (the icon font that the config names) is downloaded here.
        RemoteTypefaceCreator.downloader = { creator, done -> DownloadStartupAction(creator) { done(it == true) } }
    }

    /** Work that must run on the main thread before the first activity. */
    fun initMainTask() {
        registerActivityLifecycleCallbacks(ActivityLifecycleHolder().lifecycleCallback)
        ThemeManager.lightTheme = DayThemeColors(this)
        ThemeManager.darkTheme = NightThemeColors(this)
        ModuleRegistrar.invoke()
        // The image caches' cleaner of the disk cache manager (the settings' cache clear runs it in
        // place of the image caches alone): the picture picker's caches go with them.
        DiskCacheManager.tasks["image"] = CacheClearAction(this)
        EventBus.getDefault().register(RemoteConfigHandler())
        val queue = Looper.myQueue()
        queue.addIdleHandler(AppStartupIdleHandler.INSTANCE)
        queue.addIdleHandler(ServiceStartIdleHandler(this))
        queue.addIdleHandler(UserPropertiesIdleHandler(this))
    }

    fun initFresco() {
        Fresco.initialize(this)
        // The picture selector takes its image engine from the app: the one over Fresco.
        PictureAppMaster.getInstance().app = object : IApp {
            override fun getAppContext(): Context = this@WXApplication
            override fun getPictureSelectorEngine(): PictureSelectorEngine = object : PictureSelectorEngine {
                override fun createEngine(): ImageEngine = PickerImageEngine
                override fun getResultCallbackListener(): OnResultCallbackListener<LocalMedia>? = null
            }
        }
        // The selector reads that engine only inside its own page, but asks for it before it opens
        // the page (forResult) and drops it when its page closes (PictureSelectionConfig.destroy):
        // each page that comes to the front hands it over again, so every pick finds it.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                if (PictureSelectionConfig.imageEngine == null) PictureSelectionConfig.imageEngine = PickerImageEngine
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Work that the first screen needs: the http cache and the remote config. */
    fun initNeedWaitingTask() {
        HttpCacheInstaller(this).invoke()
        ConfigUtil.requestServerConfig()
        RemoteConfigInitializer.invoke()
    }

    /** Work that may finish after startup. */
    fun initNotNeedWaitingTask() {
        SerialNumberLoader.invoke()
        // The install referrer (the store's campaign of this install): its handler keeps and reports it.
        DebugLog.d("InstallReferrer", InitInstallReferrerLambda)
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        referrerClient.startConnection(ReferrerConnectionListener(ReferrerContext(this, InstallReferrerHandler()), referrerClient))
        PerformanceModuleLoader(this).invoke()
        MergeRequestReporter.invoke()
        LaunchStatisticsReporter.invoke()
    }
}
