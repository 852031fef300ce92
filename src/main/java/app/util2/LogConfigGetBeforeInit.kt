/*
 * On invoke, builds an event named ConfigUtil.getConfigBeforeLocalInit carrying the config key,
 * ConfigUtil.cacheCleared and AppHelper.AppConfig.enabled.
 */
package app.util2

import mobi.renvitec.common.event.EventReporter

/**
 * 配置读取前事件上报
 * 记录在配置初始化完成前读取配置的行为
 *
 * @property key 配置键名
 */
class LogConfigGetBeforeInit(private val key: String) : Function0<Unit> {
    override fun invoke() {
        EventReporter.EventBuilder("ConfigUtil.getConfigBeforeLocalInit").apply {
            this.put("type", key)
            // Read at invoke time, not at construction, so the event carries the value the flag
            // has when it runs.
            this.put("first", ConfigUtil.cacheCleared)
            this.put("production", AppHelper.AppConfig.enabled)
        }.build()
    }
}
