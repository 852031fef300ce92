/*
 * Opens a deep link URL once the app is ready for it. If the bundle asks for a deferred link, the
 * URL is first passed through DeferredDeepLink's transform, and repeat handling is blocked. A
 * callback that launches an ACTION_VIEW intent for the final URL is wrapped in a PendingLink. What
 * happens next depends on the splash state: the splash screen may be started while the link stays
 * pending, the link may run at once, or nothing may happen yet.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import app.callback4.ResultCallback
import app.error.ArgsMessage
import com.toon.novel.ease.R
import handler.WorkerHelper
import kotlin.jvm.internal.Ref
import mobi.renvitec.common.event.EventReporter

object DeepLinkHelper {
    class PendingLink(
        val callback: ResultCallback<Context>?,
        logKey: String,
        val bundle: Bundle?
    ) {
        val eventLogger = EventReporter.EventBuilder(logKey)
    }

    /**
     * Keeps the last deep link callback. The HOME_CREATED branch runs it and clears it; the other
     * branches leave it set.
     */
    var pendingLink: PendingLink? = null

    fun openLink(context: Context, url: String?, logKey: String = "LinkHelper", bundle: Bundle? = null): Boolean {
        DeepLinkLogAction(url, logKey, bundle)
        // Returns false for a null or empty URL before anything is stored.
        if (url.isNullOrEmpty()) return false
        var token: String = url
        val eventBundle = bundle ?: Bundle()
        val startTime = CallbackRegistry.dispatch("app-start-tick", null) as Long?
        eventBundle.putLong("duration", if (startTime == null) 0L else SystemClock.uptimeMillis() - startTime)
        // Runs only when the caller's bundle sets defer_deeplink. The bundle is non-null here, so
        // eventBundle is that same bundle.
        if (bundle?.getBoolean("defer_deeplink") == true) {
            val deferred = DeferredDeepLink
            val eventBuilder = mobi.renvitec.common.event.EventReporter.EventBuilder("DeferDeeplinkGot").put("click_url", url)
            val transform = DeferredDeepLink.deepLinkTransform
            val result = transform?.invoke(url)
            if (result != null) {
                eventBuilder.put("transformer", result)
            }
            eventBuilder.buildBundle(eventBundle)
            if (result != null) {
                token = result
                // The transformed URL becomes the one to open, and the original is kept under
                // "transform".
                bundle.putString("transform", url)
            }
            // When a deferred link was already handled, the method returns false before any
            // pending link is set.
            if (DeferredDeepLink.handledFlag.get()) {
                EventReporter.EventBuilder("DeferDeeplinkHandled").also { it.broadcast = true }.build()
                return false
            }
            val target = result ?: url
            WarmupLog(target)
            WorkerHelper.runOnMainThread(NotifyTasks(target))
            deferred.markDeferredHandled()
        }
        val redirectUrl = Ref.ObjectRef<String>()
        redirectUrl.element = token
        // Finishes an Activity context before starting the view. Any other context needs
        // FLAG_ACTIVITY_NEW_TASK (268435456) to start an activity.
        val callback = ResultCallback<Context> { ctx ->
            val realUrl = redirectUrl.element
            RedirectGotoLogAction(redirectUrl, ctx)
            val intent = Intent("android.intent.action.VIEW", Uri.parse(realUrl))
            if (ctx is Activity) {
                ctx.finish()
            } else {
                NewTaskFlagLog
                intent.addFlags(268435456)
            }
            ctx.startActivity(intent)
        }
        pendingLink = PendingLink(callback, logKey, eventBundle)
        ArgsMessage(arrayOf<Any?>(eventBundle))
        val state = ActivityTracker.getInstance().splashState
        when (state) {
            // Starts the splash URL built from a resource host, while the deep link stays in
            // pendingLink.
            ActivityTracker.SplashState.SPLASH_NEED_CREATE -> {
                val activity: Activity? = ActivityTracker.getInstance().getCurrentActivity()
                val intent = Intent("android.intent.action.VIEW", Uri.parse(app.nav.UrlBuilder().setHostFromResource(R.string.bkr).build()))
                if (activity != null) {
                    activity.finish()
                } else {
                    NewTaskFlagLog
                    intent.addFlags(268435456)
                }
                (activity ?: context).startActivity(intent)
            }
            ActivityTracker.SplashState.HOME_CREATED -> {
                pendingLink?.callback?.onResult(context)
                pendingLink = null
            }
            else -> {
                DoNothingLog
            }
        }
        // Returns true even when the state branch does nothing.
        return true
    }

    internal class DeepLinkLogAction(private val url: String?, private val logKey: String, private val bundle: Bundle?) : () -> String {
        override fun invoke(): String {
            return "updateTarget: $url, $logKey, $bundle"
        }
    }

    internal class RedirectGotoLogAction(private val redirectUrl: Ref.ObjectRef<String>, private val currentContext: Context) : () -> String {
        override fun invoke(): String {
            return "real goto ${redirectUrl.element} with $currentContext"
        }
    }
}
