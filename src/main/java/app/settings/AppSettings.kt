/*
 * Holds app-wide settings; the upload size limit is read from config once, on first access, and
 * then cached.
 */
package app.settings

import app.util2.ConfigUtil
import app.util2.AppContext

/**
 * App global settings
 */
object AppSettings {
    @JvmStatic
    val uploadMaxLength: Long by lazy(UploadMaxLengthFactory)

     object UploadMaxLengthFactory : () -> Long {
        override fun invoke(): Long {
            val context = AppContext.getContext()
            val mb = ConfigUtil.getIntOrDefault(
                context,
                "app_setting.upload_file_max_length_in_mib",
                10 // default, in MiB
            )

            // MiB to bytes in Long, so there is no Int overflow; the default of 10 gives
            // 10,485,760.
            return mb.toLong() * 1024 * 1024
        }
    }
}
