/*
 * Applies a ConfigUpdateEvent on a background thread in three independent steps. First it rebuilds
 * the picture host route list on the main thread and sets the dispatcher's switch delays. Then it
 * schedules a download of a new icon font. Last it stores the favorite and like effect values on
 * TextViewHelper and prefetches them.
 */
package app.startup4

import app.font.getTypefaceCoroutine
import app.font.PendingTypefaces
import app.font.RemoteTypefaceCreator
import app.image.PicHostSelector
import app.image.RouteConfig
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.FontManager
import app.util2.ImageLoader
import app.util2.RemoteIconfontSameLog
import app.util2.TypefaceLoaded
import download2.BuildRouteListLambda
import org.greenrobot.eventbus.Subscribe as EventSubscribe
import handler.WorkerHelper
import java.io.File
import app.util2.ConfigUpdateEvent
import org.greenrobot.eventbus.ThreadMode
import ui.widget.TextViewHelper

class RemoteConfigHandler {
    @EventSubscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRemoteConfigLoaded(e: ConfigUpdateEvent) {
        val dispatcher = RouteConfig.getInstance()
        val config = PicHostSelector.loadMultilineConfig()
        val hosts = PicHostSelector.selectHosts(config)
        // Only the route list build is posted to the main thread; the rest of this handler keeps
        // running in the background.
        WorkerHelper.runOnMainThread(BuildRouteListLambda(hosts, dispatcher.routeSelector))

        if (config != null) {
            val minSwitch = config.minSwitchRouteDur
            // A zero or negative duration keeps the dispatcher's current delay.
            if (minSwitch > 0) {
                dispatcher.initialDelay = minSwitch
            }
            val maxSwitch = config.maxSwitchRouteDur
            if (maxSwitch > 0) {
                dispatcher.maxDelay = maxSwitch
            }
        }

        val application = AppHelper.getApplication()
        val iconfontMd5 =
            ConfigUtil.getStringOrDefault(application, "iconfont.md5", null)
        if (!iconfontMd5.isNullOrEmpty()) {
            // A download is scheduled only when the md5 is set, differs from
            // FontManager.fontBasePath and an icon font URL is set.
            if (iconfontMd5 != FontManager.fontBasePath) {
                val iconfontUrl =
                    ConfigUtil.getStringOrDefault(application, "iconfont.url", null)
                if (!iconfontUrl.isNullOrEmpty()) {
                    // The md5 is part of the file name, so each font version gets its own file
                    // under filesDir.
                    val path = "${application.filesDir}/iconfont-${iconfontMd5}.ttf"
                    val creator = RemoteTypefaceCreator(
                        "iconfont", iconfontUrl, File(path)
                    )
                    // Loading runs on the PendingTypefaces.serializer scope, with TypefaceLoaded
                    // passed to getTypefaceCoroutine.
                    PendingTypefaces.serializer.launch {
                        getTypefaceCoroutine(creator, TypefaceLoaded)
                    }
                }
            } else {
                RemoteIconfontSameLog
            }
        }

        // Each effect value is stored and also handed to ImageLoader.prefetch.
        TextViewHelper.favOverlayEffect =
            ConfigUtil.getString(AppHelper.getContext(), "effect.fav_overlay").also {
                ImageLoader.prefetch(it)
            }
        TextViewHelper.favUponEffect =
            ConfigUtil.getString(AppHelper.getContext(), "effect.fav_upon").also {
                ImageLoader.prefetch(it)
            }
        TextViewHelper.likeOverlayEffect =
            ConfigUtil.getString(AppHelper.getContext(), "effect.like_overlay").also {
                ImageLoader.prefetch(it)
            }
        TextViewHelper.likeUponEffect =
            ConfigUtil.getString(AppHelper.getContext(), "effect.like_upon").also {
                ImageLoader.prefetch(it)
            }
    }
}
