/*
 * Reads the "app-start-tick" entry from CallbackRegistry and casts it to a nullable Long.
 */
package app.analytics3

import app.util2.CallbackRegistry

internal object AppStartTickReader : () -> Long? {

    override fun invoke(): Long? = CallbackRegistry.get("app-start-tick") as Long?
}
