package app.nav

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.nav.UrlInterceptConfig.ResolveResult
import app.splitinstall.SplitUtils
import app.util2.ActivityTracker
import app.util2.AppContext
import app.util2.ClassAvailabilityCache
import app.util2.FirebaseBridge
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON
import mobi.renvitec.common.event.EventReporter

class ActivityUrlHandler : UrlHandler<Intent>() {
    private val interceptConfig = UrlInterceptConfig()

    interface IntentListener {
        fun onIntent(intent: Intent)
    }

    private val intentListeners = ArrayList<IntentListener>()

    /**
     * A null intent is ignored. The body runs under SafeExecutor, so a missing data URI or a
     * non-numeric requestCode fails there rather than in the caller.
     */
    override fun handle(context: Context, data: Intent?) {
        val i = data ?: return

        SafeExecutor.execute("MTActivityURL.handle.${data.data}") {
            val uri_ = data.data!!
            val requestCode = uri_.getQueryParameter("requestCode")

            // Falls back from the split activity to the current and then the previous tracked
            // activity. With none, listeners are not told and nothing starts.
            var activity = SplitUtils.findActivity(context)
                    ?: ActivityTracker.instance.currentActivity
                    ?: ActivityTracker.instance.previousActivity

            if (activity != null) {
                intentListeners.forEach {
                    it.onIntent(i)
                }
                if (requestCode != null) {
                    activity.startActivityForResult(data, requestCode.toInt())
                } else {
                    // NEW_TASK is only added when enabled and only for schemes other than the
                    // app's own two.
                    if (UrlInterceptConfig.addNewTaskEnabled) {
                        data.data?.let { uri ->
                            if (uri.scheme != "novelease" && uri.scheme != "renvitec") {
                                data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        }
                    }
                    activity.startActivity(data)
                }
            }
        }
    }

    /**
     * Returns an intent tagged with the chosen activity's class name, a rewritten intent, or null
     * when nothing may handle the URI.
     */
    override fun resolve(context: Context, uri: Uri): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val resolves = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        // Nothing resolves: only URIs allowed by ThirdPartyUriConfig are returned as they are, and
        // each one is reported.
        if (resolves.isEmpty()) {
            if (ThirdPartyUriConfig.doOpenDirectly(uri)) {
                EventReporter.EventBuilder("AppQuality")
                    .put("biz_type", "MTActivityURLParser")
                    .put("message", uri.toString())
                    .put("description", "directly open")
                    .build()
                return intent
            }
            return null
        }

        val resolveResult: ResolveResult? = interceptConfig.run {
            if (UrlInterceptConfig.interceptEnabled && resolves.isNotEmpty()) {
                var finalResolves = resolves
                // With several market handlers, the first whose class name contains "google" is
                // moved to the front, so it is the one checked below.
                if (intent.data?.scheme == "market" && resolves.size >= 2) {
                    val assignTarget = resolves.find { it.activityInfo?.name?.contains("google") == true }
                    if (assignTarget != null && assignTarget != resolves.first()) {
                        logger { "${assignTarget.activityInfo} is not the first one, move it to first" }
                        finalResolves = resolves.toMutableList().also {
                            it.remove(assignTarget)
                            it.add(0, assignTarget)
                        }
                    }
                }
                val activity = finalResolves.first().activityInfo.name
                // If the top handler's class is unavailable, the first exported handler is used
                // and the intent is pinned to its package.
                if (!ClassAvailabilityCache.isClassAvailable(activity)) {
                    val exported = finalResolves.find { it.activityInfo.exported }
                    if (exported != null) {
                        try {
                            (exported.resolvePackageName
                                    ?: exported.activityInfo.applicationInfo?.packageName)
                                            ?.let {
                                                logger { "handle ${intent.data} by pkg $it(${exported.activityInfo.name})" }
                                                intent.setPackage(it)
                                            }
                            intent.putExtra("class_name", exported.activityInfo.name)
                            ResolveResult(intent)
                        } catch (err: Throwable) {
                            FirebaseBridge.recordCrash(err)
                            null
                        }
                    } else {
                        logger { "no suitable activity to handle ${uri}: ${JSON.toJSONString(finalResolves.map { it.activityInfo.name })}" }
                        val scheme = uri.scheme
                        if (UrlInterceptConfig.httpInterceptEnabled && scheme?.startsWith("http") == true) {
                            var url2 = "novelease://$uri"
                            val nonce = AppContext.random.nextLong()
                            val timestamp = System.currentTimeMillis()
                            val sign = NcSigner.sign(nonce, timestamp)
                            val params = "__nc_r=$nonce&__nc_t=$timestamp&__nc_s=$sign"
                            url2 = Router.appendQueryKey(url2, params)

                            val url2uri = Uri.parse(url2)
                            val intent2 = Intent(Intent.ACTION_VIEW, url2uri)
                            logger { "handle $uri by redirect to $url2" }
                            ResolveResult(intent2)
                        } else {
                            // A result holding null makes resolve return null. A null result means
                            // interception did not apply, and the loop below runs instead.
                            ResolveResult(null)
                        }
                    }
                } else {
                    logger { "handle ${intent.data} by activity $activity" }
                    intent.putExtra("class_name", activity)
                    ResolveResult(intent)
                }
            } else {
                null
            }
        }

        if (resolveResult != null) {
            return resolveResult.intent
        }

        // take the first resolve whose activity name can be attached
        for (resolve in resolves) {
            // The first resolve whose name can be attached wins. Ones that throw are reported and
            // skipped.
            try {
                intent.putExtra("class_name", resolve.activityInfo.name)
            } catch (err: Exception) {
                EventReporter.EventBuilder("MTActivityURLParser")
                    .put("url", uri)
                    .build()
                continue
            }
            break
        }

        return intent
    }
}
