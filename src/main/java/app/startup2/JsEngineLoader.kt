/*
 * Loads the JS engine implementation by reflection and yields null when the class is absent, fails
 * to instantiate or is not a JsEngine.
 */
package app.startup2

import app.jsengine.JsEngine

object JsEngineLoader : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return try {
            val clazz = Class.forName("mobi.renvitec.js.JSEngineImpl")
            clazz.newInstance().let {
                if (it is JsEngine) it else null
            }
        } catch (thr: Throwable) {
            null
        }
    }
}
