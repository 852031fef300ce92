/*
 * Reads the detail memory-cache switch from config. Only the value 1 enables it, and any other
 * value disables it.
 */
package reader.loader

import app.util2.AppHelper
import app.util2.ConfigUtil
import kotlin.jvm.internal.Lambda

object MemCacheEnabledLambda : Lambda<Boolean>(0), Function0<Boolean> {

    override fun invoke(): Boolean {
        return ConfigUtil.getInt(AppHelper.getApplication(), "reader.detail_use_mem_cache") == 1
    }
}
