/*
 * Runs the after-home initialization two seconds after it is started from the idle handler, but
 * only if Flags.enabledB is still false, and it sets the flag before any step. HomeTimeoutTask
 * holds the same steps behind the same flag, so only the first of the two to check it runs them.
 * The steps fetch the profile, start swipe-mode and feed sync, create points, add the Facebook
 * reporter, set the downloader's URL builder and hosts, and request the preload list.
 */
package app.startup

import app.contentdetail.viewmodel.PreloadDispatcher
import kotlinx.coroutines.delay
import app.core2.UserManager
import app.analytics3.FacebookEventLogger
import app.feed.sync.FeedManager
import app.net.HostResources
import app.net.request.RequestBuilder
import app.swipemode.SwipeModeSyncHelper
import app.util2.AppHelper
import app.util2.FlushLogsIfNeeded
import app.webview.PreloadQueue
import app.webview.ResourceResponse
import app.webview.WebFileInterceptor
import download4.FileDownloader2
import handler.WorkerHelper
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.points.PointsManager

object AfterHomeResumeTask {
    suspend fun execute() {
        delay(2000L)
        if (!Flags.enabledB) {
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
                // The preload list is requested only while web interception is on. On success, the
                // response goes to a new PreloadDispatcher over this call's queue.
                RequestBuilder.Options().execute("GET", "/api/v2/client/file/preloadResources/list", ResourceResponse::class.java).successListener = RequestBuilder.ItemListener { PreloadDispatcher(queue, 1).onSuccess(it) }
            }
        } // end-if: !Flags.enabledB
    }
}
