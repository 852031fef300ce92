/*
 * Lazy log message that names the intercepted load key.
 */
package ad.monitor

import ad.monitor.ConfigLoadGate.LoadKey

class InterceptedKeyLog(private val key: LoadKey) : () -> Any {
    override fun invoke(): Any = "intercepted $key"
}
