package app.util2

import app.network.routing.RouteConfig

/**
 * Applies the config at the given priority, then keeps enabledFlag in line with isEnabled.
 */
internal class PriorityConfigAction(private val store: ApiHostManager.ConfigStore, private val config: RouteConfig, private val priority: ApiHostManager.ConfigPriority) : () -> Unit {
    override fun invoke() {
        store.update(config, priority)
        val c = store
        // enabledFlag is rewritten only when it differs, and only after update has applied the new
        // config.
        if (c.enabledFlag != c.isEnabled()) {
            val c1 = store
            c1.enabledFlag = c1.isEnabled()
            store.isEnabled()
        }
    }
}
