/*
 * Returns the fixed log message onAdLoaded when invoked, as a lambda.
 */
package app.splash

import kotlin.jvm.internal.Lambda

internal object AdLoadedLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "onAdLoaded"
}
