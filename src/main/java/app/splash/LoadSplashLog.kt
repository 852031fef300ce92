/*
 * Returns the fixed log message loadSplash when invoked, as a lambda.
 */
package app.splash

import kotlin.jvm.internal.Lambda

internal object LoadSplashLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "loadSplash"
}
