/*
 * Finds the device serial number, caches it in SystemPropertyReader and adds it to API requests as
 * a Base64-encoded global parameter. A value already cached, even an empty one, skips the lookup.
 */
package app.startup2

import ads.cache.ApiRequestBuilder
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import app.util2.SystemPropertyReader

object SerialNumberLoader : () -> Unit {

    override operator fun invoke() {
        var serialNumber = SystemPropertyReader.serialNumber
        if (serialNumber == null) {
            // Each source is tried only while the result is still null or empty, and Build.SERIAL
            // is the last one.
            try {
                SystemPropertyReader.serialNumber =
                    SystemPropertyReader.getSystemProperty("ril.serialnumber")
                if (TextUtils.isEmpty(SystemPropertyReader.serialNumber)) {
                    SystemPropertyReader.serialNumber =
                        SystemPropertyReader.getSystemProperty("ro.serialno")
                }
                if (TextUtils.isEmpty(SystemPropertyReader.serialNumber)) {
                    SystemPropertyReader.serialNumber =
                        SystemPropertyReader.getSystemProperty("ro.boot.serialno")
                }
                if (TextUtils.isEmpty(SystemPropertyReader.serialNumber)) {
                    SystemPropertyReader.serialNumber =
                        SystemPropertyReader.getSystemProperty("ro.kernel.androidboot.serialno")
                }
                if (TextUtils.isEmpty(SystemPropertyReader.serialNumber)) {
                    SystemPropertyReader.serialNumber = Build.SERIAL
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            serialNumber = SystemPropertyReader.serialNumber
        }

        // save serial number
        if (serialNumber.isNullOrEmpty()) return
        // Known placeholder serials are not sent.
        when (serialNumber) {
            "unknown", "0123456789ABCDEF", "00000000000" -> return
        }
        // NO_WRAP keeps the encoding on one line, and the bytes are UTF-8 because that is Kotlin's
        // toByteArray default.
        ApiRequestBuilder.putGlobalParam("_serialno", Base64.encodeToString(serialNumber.toByteArray(), Base64.NO_WRAP))
    }
}
