/*
 * Sets the splash root background, using the drawable variant for the system locale.
 */
package app.splash

import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R
import com.solmera.app.NESplashActivity
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal class ApplyLocaleBackground(private val activity: ToonSplashActivity) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val systemLocale = Resources.getSystem().configuration.locale
        // A direct lookup is enough for an NESplashActivity, or when the default language already
        // equals the system one.
        if (activity is NESplashActivity || systemLocale.language == Locale.getDefault().language) {
            activity.binding.root.setBackgroundResource(R.drawable.pq)
        } else {
            // Otherwise a copied configuration set to the system locale yields a context whose
            // lookup resolves the drawable for that locale.
            val newConfig = Configuration(activity.resources.configuration)
            newConfig.setLocale(systemLocale)
            val newContext = activity.createConfigurationContext(newConfig)
            val bg = ContextCompat.getDrawable(newContext, R.drawable.pq)
            activity.binding.root.background = bg
        }
    }
}
