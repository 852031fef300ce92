package ad.monitor

import ads.model.AdLoadInfo
import app.util2.AppContext
import app.util2.ConfigUtil
import com.alibaba.fastjson.JSON

object PlacementParser {
    /**
     * Comma-separated vendors from config; the four below apply only when the setting is absent.
     */
    private val compatVendors by lazy {
        ConfigUtil.getString(AppContext.application, "ad_setting.custom_event_compat_vendors")?.split(",") ?: listOf(
            "admob",
            "pangle",
            "api_algorix",
            "api_pubnative"
        )
    }

    /**
     * Null key gives null. Invalid JSON with a compatible vendor yields an AdLoadInfo holding only
     * the raw key; otherwise, null.
     */
    fun parsePlacement(placement_key: String?, vendor: String?): AdLoadInfo? {
        if (placement_key == null) return null
        return try {
            app.diagnostics2.DebugLog.d("PlacementParser") { " params is $placement_key" }
            JSON.parseObject(placement_key, AdLoadInfo::class.java)
        } catch (err: Throwable) {
            if (vendor != null && vendor in compatVendors) {
                // 兼容custom event
                AdLoadInfo().apply {
                    this.placement_key = placement_key
                }
            } else {
                null
            }
        }
    }
}
