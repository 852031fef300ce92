/*
 * Pushes a per-position value into Pangle user data when that value changes. A null value or an
 * empty list does nothing, and a first element that is not a String throws. The shared cache,
 * keyed by the resolved position type, suppresses repeats. Each push sends a one-element array
 * holding only that type's name and value.
 */
package ads.pangle

import pelvavex.AdPositionUtils
import ads3.AdPosition
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.api.init.PAGConfig

class UserDataUpdateAction(private val loadPosition: AdPosition) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val list = value as List<*>? ?: return
        (list.firstOrNull() as String?)?.let {  date ->
            val type = AdPositionUtils.resolveType(loadPosition)
            val cache = PangleSdkAdapter.USER_DATA_CACHE.value
            if (cache[type] != date) {
                cache[type] = date
                val pangleAge = JSONObject()
                pangleAge["name"] = type
                pangleAge["value"] = date
                val userData = JSONArray()
                userData.add(pangleAge)
                val userDataJson = userData.toJSONString()
                PAGConfig.setUserData(userDataJson)
            }
        }
    }
}
