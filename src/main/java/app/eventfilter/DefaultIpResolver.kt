package app.eventfilter

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class DefaultIpResolver {
    /**
     * A non-empty "new_" key wins. Otherwise the legacy key is used, where an
     * empty value means unset (null) and "disable" means no ips ("").
     */
    fun resolveIps(config: FirebaseRemoteConfig, scope: String, variant: String): String? {
        val key1 = "new_default_ips_for_${scope}_${variant}"
        val result1 = config.getString(key1)
        // An empty "new_" value falls through to the legacy key instead of being returned.
        if (result1.length > 0) {
            // log message, built but not logged
            val logMessage = { "firebase config: $key1 => $result1" }
            return result1
        }

        val key4 = "default_ips_for_${scope}_$variant"
        val value4 = config.getString(key4)
        val result4 = if (value4 == "") null else {
            if (value4 == "disable") ""
            else value4
        }
        // log message, built but not logged
        val logMessage = { "firebase config: $key4 => $result4" }
        return result4
    }
}
