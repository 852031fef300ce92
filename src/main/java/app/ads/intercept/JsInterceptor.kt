/*
 * Passes each ORTB request map through the JS engine's fallback handler, if one exists, and
 * converts the result back into a plain map.
 */
package app.ads.intercept

import ad.iab.OrtbRequestBuilder
import app.jsengine.JsEngine
import com.alibaba.fastjson.JSON
import org.json.JSONObject

class JsInterceptor : OrtbRequestBuilder.ModifierStep {

    override suspend fun applyModifier(map: Map<String, Any?>, adPlatform: String): Map<String, Any?> {
        var json = JSONObject(map)

        // With no engine or handler, the map is only round-tripped through JSON text.
        val jsHandler = JsEngine.engine?.fallbackHandler
            ?: return JSON.parseObject(json.toString()).innerMap

        // The vendor is only passed to the script and removed from its result
        json.put("vendor", adPlatform)
        val transformedJson = jsHandler.handle(json)
        // A null result from the script keeps the original JSON.
        if (transformedJson != null) {
            transformedJson.remove("vendor")
            json = transformedJson
        } else {
            json.remove("vendor")
        }

        return JSON.parseObject(json.toString()).innerMap
    }
}
