/*
 * Keeps a shared list of URL-keyed entries and one shared timer. The first access to the object
 * registers RecordingLifecycleCallbacks, which look up entries for a resumed or paused activity's
 * data URI through findTasks and then run those entries' callbacks.
 */
package app.ads.bonus

import android.net.Uri
import app.nav.UrlHandlerRouter
import app.util2.AppHelper
import java.util.Timer

/**
 * 功能:
 *      记录 Activity 活动时间
 * 1. 注册 Activity 生命周期回调
 * 2. 在 onResume 时开启定时器(每1秒调用一次)
 * 3. 在 onPause 时取消定时器
 */
object ActivityRecordingHelper {

    val tasks = arrayListOf<RecordEntry>()
    /**
     * Replaced on each resume that has matching entries, then cancelled and cleared on pause.
     */
    var timer: Timer? = null

    init {
        val application = AppHelper.getApplication()
        // 监听 Activity 生命周期
        application.registerActivityLifecycleCallbacks(RecordingLifecycleCallbacks())
    }

    /**
     * Each entry is added at most once, by the first check that matches: its url equals the whole
     * URI, equals the decoded PARAM_OLD_URL query value, or equals the URI after replaceScheme
     * with the router's scheme.
     */
    fun findTasks(uri: Uri): List<RecordEntry> {
        val list = ArrayList<RecordEntry>()
        for (task in tasks) {
            if (task.url == uri.toString()) {
                list.add(task)
            } else if (task.url == Uri.decode(uri.getQueryParameter("PARAM_OLD_URL"))) {
                list.add(task)
            } else if (UrlHandlerRouter.replaceScheme(task.url, UrlHandlerRouter.getInstance().scheme) == uri.toString()) {
                list.add(task)
            }
        }
        return list
    }

    class RecordEntry(val id: Int, val url: String) {
        var onResume: (() -> Unit)? = null
        var onPause: (() -> Unit)? = null
        var onTimer: (() -> Unit)? = null
    }
}
