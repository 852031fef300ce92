/*
 * Holds one shared map of result callbacks by key, built on the first .value access.
 */
package app.callbacks3

import app.callback4.ResultCallback

object CallbackCache {
    val callbackCache = lazy { HashMap<String, ResultCallback<String>>() }
}
