package app.jsengine

import app.util2.CallbackRegistry

/**
 * Engine that handles calls made from JS, looked up at runtime under "js-engine".
 */
interface JsEngine {

    val primaryHandler: JsCallHandler?

    val fallbackHandler: JsCallHandler?

    companion object {

        // Set once a missing engine has been noticed
        var engineMissingReported = false

        // Looked up once. A null result is cached too, so later reads never retry.
        val engine: JsEngine? by lazy {
            val engine = CallbackRegistry.dispatch("js-engine", null) as JsEngine?
            if (engine == null) {
                if (!engineMissingReported) {
                    // Set only on the first miss.
                    engineMissingReported = true
                }
            }
            engine
        }
    }
}
