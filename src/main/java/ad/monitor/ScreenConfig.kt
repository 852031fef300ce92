/*
 * Holds the screen-check settings read from the ability config, plus device and upload-path
 * values; each is computed on first access and then kept for the life of the process.
 */
package ad.monitor

import android.os.Build
import android.os.Environment
import app.util2.AbilityConfig
import app.util2.AppContext
import app.util2.DeviceInfo2
import java.util.Calendar

object ScreenConfig {
    val openFlag by lazy { AbilityConfig.getBoolean("valid_screen.open", false) }
    val sampleSize by lazy { AbilityConfig.getInt("valid_screen.sample", 30) }
    val screenshotDir by lazy {
        "${
            AppContext.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath
        }/screenshot"
    }
    val pureOffset by lazy { AbilityConfig.getInt("valid_screen.pure_offset", 5) }
    /**
     * The config stores a whole percent, so the default 10 becomes 0.1.
     */
    val rate by lazy { AbilityConfig.getInt("valid_screen.rate", 10).toFloat() / 100 }
    val below26 by lazy { Build.VERSION.SDK_INT < 26 }
    val deviceId by lazy { DeviceInfo2.udid }
    val uploadPath by lazy {
        // Builds channel/version/date; the version name loses its dots, and month and day are not
        // zero-padded.
        val time = "${Calendar.getInstance()[Calendar.YEAR]}" +
                "${Calendar.getInstance()[Calendar.MONTH] + 1}" +
                "${Calendar.getInstance()[Calendar.DAY_OF_MONTH]}"
        StringBuffer().append(AppContext.AppConfig.channel).append("/").append(AppContext.versionName?.replace(".", ""))
            .append("/").append(time).toString()
    }

}
