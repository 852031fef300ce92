/*
 * Acts as a fallback for the after-home initialization: it waits 30 seconds, then runs the same
 * steps as AfterHomeResumeTask unless Flags.enabledB is already true. If the main queue goes idle
 * at once, AfterHomeResumeTask sets the flag about 2 seconds later and this task returns at 30. If
 * idle comes too late for that 2-second wait to finish first, this task runs the steps and the
 * idle task then skips them.
 */
package app.startup

import kotlinx.coroutines.delay
import app.core2.UserManager
import app.feed.sync.FeedManager
import app.analytics3.FacebookEventLogger
import app.swipemode.SwipeModeSyncHelper
import app.util2.AppHelper
import app.util2.FlushLogsIfNeeded
import app.webview.PreloadQueue
import app.webview.ResourceResponse
import app.webview.WebFileInterceptor
import app.contentdetail.viewmodel.PreloadDispatcher
import app.net.HostResources
import app.net.request.RequestBuilder
import download4.FileDownloader2
import handler.WorkerHelper
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.points.PointsManager

object HomeTimeoutTask {

    suspend fun execute() {
        delay(30000L)
        if (Flags.enabledB) {
            return
        }
        val homeTimeoutName = HomeTimeoutName
        if (!Flags.enabledB) {
            // Any change to the steps below must also be made in AfterHomeResumeTask, since either
            // copy may be the one that runs.
            Flags.enabledB = true
            val context = AppHelper.getContext()
            WorkerHelper.runOnMainThread(FlushLogsIfNeeded)
            UserManager.fetchProfile(context, null)
            SwipeModeSyncHelper.initialize()
            PointsManager.getInstance()
            FeedManager.getInstance().startSync(context)
            val reporter = FacebookEventLogger()
            if (reporter.shouldReport) {
                EventReporter.listeners.add(reporter)
            }
            val routeUrlBuilder = RouteUrlBuilder
            FileDownloader2.config.urlBuilder = routeUrlBuilder
            val hostResource = HostResources.defaultResource
            FileDownloader2.config.hostsProvider = hostResource
            // 启动资源预加载
            val queue = PreloadQueue()
            if (WebFileInterceptor.webIntercept) {
                RequestBuilder.Options().execute("GET", "/api/v2/client/file/preloadResources/list", ResourceResponse::class.java).successListener = RequestBuilder.ItemListener { PreloadDispatcher(queue, 1).onSuccess(it) }
            }
        } // end-if: !Flags.enabledB

    }

    private object HomeTimeoutName : Function0<String> { override fun invoke(): String = "executeIfHomeTimeout" }
}
