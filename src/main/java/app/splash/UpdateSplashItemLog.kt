/*
 * Builds a log message that embeds the splash item's string form, produced only when the lambda is
 * invoked.
 */
package app.splash

import app.splash.AdResponse.AdItem
import kotlin.jvm.internal.Lambda

internal class UpdateSplashItemLog(private val splashItem: AdItem) :
    Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "updateSplashItem($splashItem)"
    }
}
