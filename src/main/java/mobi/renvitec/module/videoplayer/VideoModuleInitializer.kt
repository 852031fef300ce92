/*
 * Sets up the video module once for each construction, entirely in init. It registers a factory
 * for the short-play list fragment and decides from configuration whether to queue the video init
 * task. It also registers, on the main thread, a callback that posts a warm-up task for each deep
 * link.
 */
package mobi.renvitec.module.videoplayer

import app.util2.AppHelper
import app.util2.CallbackRegistry
import app.util2.ConditionalSelector
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.util2.SafeExecutor
import app.util2.TaskRegistration
import handler.WorkerHelper
import app.tasks2.TaskQueue
import pangle.ixdatra.PangleUrlHandler
import tellato.TellaToListFragment
import video.player.VideoInitTask

class VideoModuleInitializer {

    init {
        // Each call of the registered lambda creates a new TellaToListFragment.
        CallbackRegistry.handlers["short-play-list-fragment"] = {
            TellaToListFragment()
        }

        // True only for a dev build whose current language is "id", "vi" or "th". A dev build in
        // "en" gives false.
        val useIxdaTraPreload =
            AppHelper.isDevBuild() && listOf("id", "vi", "th").contains(
                LanguageManager.getCurrentLanguage()
            )
        // The stored value wins, and the flag is the default only when nothing is stored. A
        // release build with no stored value gets default 0, so preload is off. Any stored value
        // other than 1, such as 2, also disables it.
        val isIxdaTraPreloadEnabled =
            ConfigUtil.getIntOrDefault(
                AppHelper.getContext(),
                "short_play.preload",
                ConditionalSelector.select(useIxdaTraPreload, 1, 0)
            ) == 1

        if (isIxdaTraPreloadEnabled) {
            TaskQueue.pending.add(VideoInitTask.instance)
        }

        // Each deep link string is wrapped in a PangleUrlHandler and posted under the label given.
        val task: (String) -> Unit = { deepLink ->
            SafeExecutor.postSafely("PangleIxdaTraDDLWarmup", PangleUrlHandler(deepLink))
        }
        // Registered on the main thread, where the deep-link tasks are also run.
        WorkerHelper.runOnMainThread(TaskRegistration(task))

    }

}
