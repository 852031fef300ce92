/*
 * Holds a lock and a map of config by notify type, and builds storage keys from the notify type
 * and the current user id.
 */
package chat

import app.core2.UserManager
import mobi.renvitec.module.base.service.im.IMService

class ImConfigCache {
    val lock = Any()
    val imConfigs =
        mutableMapOf<IMService.NotifyType, Any>()

    fun buildConfigKey(type: IMService.NotifyType) =
        "SP_KEY_IM_CONFIG_${type}.${UserManager.getUserId()}"


}
