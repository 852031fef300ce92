package app.bundle

import android.os.Bundle

/**
 * Null-safe writes of event parameters into a Bundle.
 */
object BundleUtils {

    /** Puts the value; a null value leaves the key unset. */
    @JvmStatic
    fun putString(bundle: Bundle, key: String, value: String?) {
        if (value != null) {
            bundle.putString(key, value)
        }
    }

    /** Puts the value only when it is neither null nor empty. */
    @JvmStatic
    fun putNonEmptyString(bundle: Bundle, key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            bundle.putString(key, value)
        }
    }
}
