/*
 * Suspending handler that maps one JSON request object to a JSON reply.
 */
package app.jsengine

import org.json.JSONObject

interface JsCallHandler {
    suspend fun handle(js: JSONObject): JSONObject
}
