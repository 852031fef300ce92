/*
 * Idle handler that runs deferred startup work the first time the main thread's message queue goes
 * idle. The work comes in two batches, each guarded by its own flag in Flags. The first batch
 * refreshes the profile, starts sync, registers analytics, configures the downloader and can
 * request web preload resources. The second resets the pay service, starts the bookshelf sync and
 * prefetches images. It also connects the IM service for a logged-in user and drains the task
 * queue. Returning false removes the handler after a single run.
 */
package app.startup;

import android.content.Context;
import android.os.MessageQueue;

import app.analytics3.FacebookEventLogger;
import app.splitinstall.SplitUtils;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import app.util2.FlushLogsIfNeeded;
import app.util2.ImageLoader;
import handler.WorkerHelper;
import app.core2.UserManager;
import app.swipemode.SwipeModeSyncHelper;
import app.feed.sync.FeedManager;
import download4.FileDownloader2;
import download5.DownloadManager2;
import app.webview.PreloadQueue;
import app.webview.ResourceResponse;
import app.webview.WebFileInterceptor;
import app.net.request.RequestBuilder;
import app.contentdetail.viewmodel.PreloadDispatcher;
import app.pay2.PayServiceHolder;
import app.net.HostResources;
import kotlin.coroutines.Continuation;
import preload.BackgroundContentEpisodePreloader;
import app.login.LoginIncentive;
import app.login.LoginSettings;
import app.ads.bonus.CheckinBackground;
import app.setting.LoadingIconHolder;
import chat.BoxIcons;
import app.dialog4.CheckInImageConfig;
import app.ui.text.AppSettingIcons;
import app.settings2.PushSwitchPromptHelper;
import push.PushRegistry;
import app.tasks.DeferredTaskQueue;
import app.tasks2.TaskQueue;
import emoji.EmojiHelper;
import kotlin.Lazy;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.base.service.im.IMService;
import mobi.renvitec.module.points.PointsManager;

import java.util.ArrayList;
import java.util.Objects;

public final class AppStartupIdleHandler implements MessageQueue.IdleHandler {
    public static final AppStartupIdleHandler INSTANCE = new AppStartupIdleHandler();

    @Override
    public final boolean queueIdle() {
        app.diagnostics2.DebugLog.d("TaskAfterHome", (kotlin.jvm.functions.Function0<Object>) () -> "queueIdle");
        // First batch of deferred startup work, run only once
        if (!Flags.firstBatchDone) {
            // The flag is set before the work, so if a step throws, this batch is not retried on a
            // later call.
            Flags.firstBatchDone = true;
            Context context = AppHelper.getContext();
            ConfigUtil configUtil = ConfigUtil.INSTANCE;
            WorkerHelper workerHelper = WorkerHelper.INSTANCE;
            // Handed to the background worker, so flushing logs does not block the idle main
            // thread.
            WorkerHelper.runInBackground(FlushLogsIfNeeded.INSTANCE);
            UserManager.fetchProfile(context, null);
            SwipeModeSyncHelper.INSTANCE.initialize();
            PointsManager.getInstance();
            FeedManager.getInstance().startSync(context);
            FacebookEventLogger eventLogger = new FacebookEventLogger();
            if (eventLogger.getShouldReport()) {
                // Throws if AppHelper.config is null, and in that case the logger is never added
                // to the reporter's listeners.
                Objects.requireNonNull(AppHelper.config);
                EventReporter.listeners.add(eventLogger);
            }
            FileDownloader2.Companion fileDownloader = FileDownloader2.Companion;
            RouteUrlBuilder routeUrlBuilder = RouteUrlBuilder.INSTANCE;
            SplitUtils.checkParameterNotNull(routeUrlBuilder, "convertor");
            // The shared downloader config gets the route URL builder and the default host list.
            // This has to happen before any download that relies on them.
            FileDownloader2.DownloadConfig fileDownloaderConfig = FileDownloader2.Companion.getConfig();
            fileDownloaderConfig.setUrlBuilder(routeUrlBuilder);
            fileDownloaderConfig.setHostsProvider(HostResources.defaultResource);
            PreloadQueue preloadQueue = new PreloadQueue();
            WebFileInterceptor.Companion companion = WebFileInterceptor.Companion;
            // The preload list is requested only when web interception is on. Its result goes to a
            // PreloadDispatcher bound to the new queue.
            if (WebFileInterceptor.Companion.getWebIntercept()) {
                new RequestBuilder.Options().execute("GET", "/api/v2/client/file/preloadResources/list", ResourceResponse.class).successListener = new PreloadDispatcher(preloadQueue, 1);
            }
        }
        // Second batch of deferred startup work, run only once
        if (!Flags.secondBatchDone) {
            Flags.secondBatchDone = true;
            PayServiceHolder.PayService payService = PayServiceHolder.getService();
            if (payService != null) {
                payService.reset();
            }
            DownloadManager2.getInstance();
            WorkerHelper workerHelper = WorkerHelper.INSTANCE;
            // Runs the bookshelf sync as a suspending task on the worker helper instead of on this
            // thread.
            WorkerHelper.INSTANCE.postSuspend(continuation -> SyncBookshelfSuspendKt.syncBookshelf((Continuation) continuation));
            BackgroundContentEpisodePreloader.Companion preloader = BackgroundContentEpisodePreloader.Companion;
            BackgroundContentEpisodePreloader.getInstance();
            EmojiHelper.INSTANCE.prepare();
            LoginSettings loginSettings = LoginSettings.INSTANCE;
            // getValue forces each lazy URL to be computed here, so the image can be prefetched.
            ImageLoader.prefetch((String) ((Lazy) LoginSettings.loginBackgroundUrl).getValue());
            CheckinBackground checkinBackground = CheckinBackground.INSTANCE;
            ImageLoader.prefetch(CheckinBackground.getCheckinBgUrl());
            LoadingIconHolder loadingIconHolder = LoadingIconHolder.INSTANCE;
            ImageLoader.prefetch(LoadingIconHolder.INSTANCE.getLoadingIcon());
            BoxIcons boxIcons = BoxIcons.INSTANCE;
            ImageLoader.prefetch((String) ((Lazy) BoxIcons.INSTANCE.getCoinBoxUrl()).getValue());
            ImageLoader.prefetch((String) ((Lazy) BoxIcons.INSTANCE.getPointsBoxUrl()).getValue());
            ImageLoader.prefetch(AppSettingIcons.INSTANCE.getGifIcon());
            ImageLoader.prefetch(AppSettingIcons.INSTANCE.getNovelCreateBackground());
            CheckInImageConfig checkInImageConfig = CheckInImageConfig.INSTANCE;
            ImageLoader.prefetch(CheckInImageConfig.INSTANCE.getCheckInSuccessHeaderImage());
            ImageLoader.prefetch(AppSettingIcons.INSTANCE.getCheckInHeaderIcon());
            LoginIncentive loginIncentive = LoginIncentive.INSTANCE;
            PushRegistry.pushListener = new PushSwitchPromptHelper();
            // The IM connection is opened only for a logged-in user.
            if (UserManager.isLoggedIn()) {
                IMService.Companion.getService().connect();
            }
            // The content database init task is queued on the deferred queue rather than run here.
            DeferredTaskQueue.Holder.instance.enqueue(ContentDbInitTask.INSTANCE);
            TaskQueue taskQueue = TaskQueue.INSTANCE;
            // running is set before the pending tasks run, so a second pass does not start them
            // again. They run one after another on this thread, and the list is not cleared here.
            if (!taskQueue.getRunning()) {
                taskQueue.setRunning(true);
                for (Runnable runnable : taskQueue.getPending()) {
                    runnable.run();
                }
            }
        }
        AfterHomeCompleteMessage message = AfterHomeCompleteMessage.INSTANCE;
        // Returning false tells the MessageQueue to drop this handler, so queueIdle runs at most
        // once per registration.
        return false;
    }
}
