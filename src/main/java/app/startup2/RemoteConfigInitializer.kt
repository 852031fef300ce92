/*
 * Starts Firebase Remote Config only when its class is present. It initializes Firebase, sets a
 * one-hour minimum fetch interval, then fetches and activates values and applies them through
 * RemoteConfigApplier.
 */
package app.startup2

import app.eventfilter.DefaultIpResolver
import app.eventfilter.RemoteConfigApplier
import app.util2.AppHelper
import app.util2.ClassAvailabilityCache
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigInitializer : () -> Unit {
    override fun invoke() {
        val resolver = DefaultIpResolver()
        val clazz = "com.google.firebase.remoteconfig.FirebaseRemoteConfig"
        val available = ClassAvailabilityCache.isClassAvailable(clazz)
        // Returns before any Firebase call when the class is absent.
        if (!available) return

        FirebaseApp.initializeApp(AppHelper.getApplication())
        val instance = FirebaseRemoteConfig.getInstance()
        val builder = FirebaseRemoteConfigSettings.Builder().apply {
            setMinimumFetchIntervalInSeconds(3600)
        }
        val settings = builder.build()
        // The settings call is not awaited; fetchAndActivate starts right after it.
        instance.setConfigSettingsAsync(settings)
        // The values are applied on completion, whether the fetch succeeded or failed.
        instance.fetchAndActivate().addOnCompleteListener { RemoteConfigApplier(resolver, instance).invoke() }
    }
}
