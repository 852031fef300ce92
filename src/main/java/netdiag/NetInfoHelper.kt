package netdiag

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import netinfo.NetworkInfoRecord

object NetInfoHelper {
    /** The mobile network operator's name, empty without telephony. */
    fun getMobileType(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.networkOperatorName.orEmpty()
    }

    /** Names a signal level 0..4 as Android does: none, poor, moderate, good, great. */
    fun levelToValue(level: Int): String = when (level) {
        1 -> "poor"
        2 -> "moderate"
        3 -> "good"
        4 -> "great"
        else -> "none"
    }

    /**
     * Stores the current mobile signal level in the record; it stays 0 without a reading, and
     * below Android 9, which has no signal strength query.
     */
    fun fillMobileSignal(context: Context, record: NetworkInfoRecord) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        record.mobileLevel = manager?.signalStrength?.level ?: 0
    }
}
