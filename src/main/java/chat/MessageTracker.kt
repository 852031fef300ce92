/*
 * Sends chat analytics events only for conversations whose id starts with a configured prefix. The
 * prefix list is read from global config once, on first use, and runIfTypeMatches gates every
 * report. The show and open methods take a media item whose fileName serves as the conversation
 * id.
 */
package chat

import mobi.renvitec.common.event.EventReporter
import app.model5.RealmMediaItem
import app.util2.ConfigUtil

object MessageTracker {
    /**
     * The config value is comma-separated. If it is unset, the default is one prefix. An empty
     * string gives no prefixes, so nothing is reported. Split keeps empty pieces: "sc_," gives
     * ["sc_", ""], and the empty prefix matches every id.
     */
    val chatLogTypes: Lazy<List<String>> = lazy {
        val raw = ConfigUtil.getGlobalString("im_setting.chat_log_types", null)
        raw?.let { if (it.isEmpty()) emptyList() else it.split(",") } ?: listOf("sc_")
    }

    /**
     * 判断会话ID是否以配置的日志类型开头
     * @param conversationId 会话ID
     * @param action 要执行的操作
     */
    @JvmStatic
    fun runIfTypeMatches(conversationId: String, action: () -> Unit) {
        // The break makes the action run at most once, even when several prefixes match.
        for (type in chatLogTypes.value) {
            if (conversationId.startsWith(type)) {
                action()
                break
            }
        }
    }

    /**
     * 消息展示埋点上报
     * @param message 消息模型
     * @param pageName 来源页面名称
     */
    @JvmStatic
    fun trackMessageShow(message: RealmMediaItem?, pageName: String) {
        if (message == null) return
        runIfTypeMatches(message.fileName) {
            val event = EventReporter.EventBuilder("CommonShow")
            event.put("biz_type", "消息展示")
            event.put("product_id", message.serverId)
            event.put("conversation_id", message.fileName)
            event.put("page_source_name", pageName)
            event.build()
        }
    }

    /**
     * 消息被打开的埋点上报
     * @param message 消息模型
     * @param pageName 来源页面名称
     */
    @JvmStatic
    fun trackMessageOpen(message: RealmMediaItem?, pageName: String) {
        if (message == null) return
        runIfTypeMatches(message.fileName) {
            val event = EventReporter.EventBuilder("MessageOpenEvent")
            event.put("product_id", message.serverId)
            event.put("conversation_id", message.fileName)
            event.put("product_type", message.state)
            event.put("description", message.positionMs)
            // The current time is turned into seconds before positionMs is subtracted, e.g.
            // 1000000 ms becomes 1000, and 1000 − 940 = 60.
            event.put("total_duration", (System.currentTimeMillis() / 1000) - message.positionMs)
            event.put("extra", message.rawJson)
            event.put("page_source_name", pageName)
            event.build()
        }
    }
}
