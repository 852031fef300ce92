/*
 * Returns the fixed log message startSplash when invoked, as a lambda.
 */
package app.splash

import kotlin.jvm.internal.Lambda

internal object StartSplashLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "startSplash"
}
