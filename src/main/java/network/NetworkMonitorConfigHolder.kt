/*
 * A singleton that creates the route and monitor configs lazily on first access and reports
 * whether network monitoring is switched on.
 */
package network

import app.util2.AbilityConfig
import config.BaseConfig

object NetworkMonitorConfigHolder : BaseConfig() {

    val apiConfigLazy = lazy {
        ApiRouteConfig()
    }

    val monitorConfigLazy = lazy {
        NetworkMonitorConfig()
    }

    /**
     * 判断网络监控是否打开
     */
    fun isMonitorOpen(): Boolean {
        // Reading value creates the monitor config before the check; the value itself is
        // discarded.
        monitorConfigLazy.value
        // The answer comes from the network_monitor_config.open ability flag, not from the config
        // object.
        return AbilityConfig.checkAbilityDefault("network_monitor_config.open")
    }
}
