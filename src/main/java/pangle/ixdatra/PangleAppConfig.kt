package pangle.ixdatra

import app.util2.AppHelper
import app.util2.ConfigUtil

/**
 * The Pangle short play SDK's credentials, read from the remote config object
 * "short_play.pangle_app". [instance] is null while that object or its app id is missing.
 */
class PangleAppConfig(
    val appId: String,
    val productId: String,
    val licenseHash: String,
    val licenseFile: String
) {
    companion object {
        val instance: PangleAppConfig?
            get() {
                val json = ConfigUtil.getJsonObject(AppHelper.getApplication(), "short_play.pangle_app") ?: return null
                val appId = json.getString("app_id").orEmpty()
                if (appId.isEmpty()) return null
                return PangleAppConfig(
                    appId,
                    json.getString("product_id").orEmpty(),
                    json.getString("license_hash").orEmpty(),
                    json.getString("license_file").orEmpty()
                )
            }
    }
}
