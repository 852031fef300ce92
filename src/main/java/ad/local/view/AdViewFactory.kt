/*
 * Turns a LocalAdResource into one Android view. An image URL takes priority over a web URL, and a
 * web URL over a video URL; if all three are null, the result is null. Each branch only builds its
 * view. The shared tail then gives every produced view MATCH_PARENT width and height.
 */
package ad.local.view

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import java.io.File
import app.util2.ActivityTracker
import app.util2.ImageLoader
import ads.api.ApiCacheUtils
import ads.asset.download.WebAdController
import com.facebook.drawee.view.SimpleDraweeView
import mobi.renvitec.ads.local.video.ToonLocalVideoView

class AdViewFactory {

    /**
     * Each let block ends in an assignment and so returns Unit rather than null. That makes the
     * elvis fallbacks run only when the URL itself is null, not when building the view fails.
     */
    fun createAdView(context: Context, res: LocalAdResource): View? {
        var adView: View? = null
        res.imageUrl?.let {
            InflateImageLogLambda(context, it)
            adView = SimpleDraweeView(context).also { view ->
                // Prefer the locally cached copy of the image when it exists
                val localCachePath = ApiCacheUtils.cachePathFor(it)
                var uri = Uri.parse(
                    if (File(localCachePath).exists()) {
                        "file://${localCachePath}"
                    } else {
                        it
                    }
                )
                ImageLoader.loadAnimated(view, uri.toString(), true)
            }
        } ?: run {
            res.webUrl?.let { webUrl ->
                InflateWebLogLambda(webUrl)
                // The web view is placed in an activity's window. It tries the view's own context
                // first, then the tracker's current activity, then the previous one.
                adView = WebAdController(context).let { controller ->
                    controller.webView.let { webView ->
                        val activity = webView.context as? ComponentActivity
                            ?: ActivityTracker.getInstance().let { tracker ->
                                tracker.getCurrentActivity() ?: tracker.getPreviousActivity()
                            }

                        // Without a decor view, load the page once the web view gets attached to a window
                        val container = activity?.window?.decorView as? ViewGroup
                        if (container == null) {
                            controller.pendingUrl = webUrl
                            webView.viewTreeObserver.addOnWindowAttachListener(controller.attachListener)
                        } else {
                            // Index 0 puts the web view beneath the decor view's existing
                            // children, and the URL loads immediately.
                            container.addView(webView, 0)
                            webView.loadUrl(webUrl)
                        }
                        webView
                    }
                }
            } ?: res.videoUrl?.let { videoUrl ->
                InflateVideoLogLambda(context, videoUrl)
                // The video view gets its layout params before play is called; the shared tail
                // below sets the same params again.
                adView = ToonLocalVideoView(context).also {
                    it.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                    it.play(videoUrl)
                }
            }
        }

        // This also applies to the web view after it is attached to the decor view, replacing the
        // params it got when added there.
        adView?.let {
            it.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
        }

        return adView
    }

}
