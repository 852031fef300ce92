/*
 * Returns the fixed log message updateBackground when invoked, as a lambda.
 */
package app.splash

import kotlin.jvm.internal.Lambda

internal object UpdateBackgroundLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "updateBackground"
}
