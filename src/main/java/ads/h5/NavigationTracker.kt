/*
 * Custom Tabs callback that tracks one opened URL. For the first finish, fail, abort, shown and
 * hide events it records the milliseconds since construction into a JSON map. A shown event starts
 * the full-screen controller's relieve rule while that controller is idle, and each hide ends it.
 * On the first hide it sends one immediate event named by the host's tag. That event carries the
 * URL and the timings collected so far.
 */
package ads.h5

import mirevel.FullScreenFrequencyController
import mirevel.FullScreenFrequencyController.FullScreenState
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import com.alibaba.fastjson.JSONObject
import handler.WorkerHelper
import mobi.renvitec.common.event.EventReporter

class NavigationTracker(private val host: CustomTabsOpener, private val url: String)
    : CustomTabsCallback() {
    /**
     * Ensures at most one report per tracker, however many hide events arrive.
     */
    private var messageSent = false
    /**
     * Captured at construction, so timings are measured from when the callback was created, not
     * from the first event.
     */
    private val startTime = System.currentTimeMillis()
    private val timings = JSONObject()

    private fun recordTiming(key: String) {
        // Only the first time per key is kept; a second TAB_SHOWN at 5000 ms leaves an earlier
        // "shown" of 400 ms unchanged.
        if (timings[key] == null)
            timings[key] = timeFromStart
    }
    /**
     * Evaluated on each access, giving the elapsed time at the moment of the event.
     */
    private val timeFromStart get() = System.currentTimeMillis() - startTime

    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        super.onNavigationEvent(navigationEvent, extras)
        fun navigationLog() = "navigationEvent($navigationEvent)"
        when (navigationEvent) {
            NAVIGATION_FINISHED -> {
                // 页面加载完成时触发
                fun d() = "navigationEvent: NAVIGATION_FINISHED"
                recordTiming("finish")
            }

            NAVIGATION_FAILED -> {
                // 加载失败时触发，例如 DNS 错误、连接中断等
                fun f() = "navigationEvent: NAVIGATION_FAILED"
                recordTiming("fail")
            }

            NAVIGATION_ABORTED -> {
                // 中断时触发，例如用户主动取消、页面跳转失败等
                fun e() = "navigationEvent: NAVIGATION_ABORTED"
                recordTiming("abort")
            }

            TAB_SHOWN -> {
                // Custom Tabs 被显示时触发（从后台切回前台、或首次打开）
                fun tabShownLog() = "navigationEvent: TAB_SHOWN"
                recordTiming("shown")
                // 空闲时切换到 CustomTabs 打开状态，并重新启动检查任务
                val relieveRule = FullScreenFrequencyController.relieveRule
                // The relieve rule starts only when the controller is Idle; in any other state the
                // tab is shown without it.
                if (FullScreenFrequencyController.state == FullScreenState.Idle) {
                    relieveRule.onShown()
                }
            }

            TAB_HIDDEN -> {
                // Custom Tabs 被隐藏时触发（切到后台、overlay 关闭、跳转结束等）
                fun tabHiddenLog() = "navigationEvent: TAB_HIDDEN"
                // "stay" is the time until the first hide, since later hides do not overwrite it.
                recordTiming("stay")
                // Each hide ends the open-tab check (while tabs count as open), even after the
                // event has been sent.
                FullScreenFrequencyController.relieveRule.onHide()

                if (!messageSent) {
                    messageSent = true
                    val logId = host.tag
                    val event = EventReporter.Event(logId)
                    event.put("url", url)
                    // The timings are serialized at the first hide, so events recorded after it,
                    // such as a late finish, are never reported.
                    event.put("message", timings.toJSONString())
                    event.immediate = true
                    event.send()
                }
            }
        }
    }

    override fun onPostMessage(message: String, extras: Bundle?) {
        super.onPostMessage(message, extras)
        fun postMessageLog() = "onPostMessage($message)"
    }
}
