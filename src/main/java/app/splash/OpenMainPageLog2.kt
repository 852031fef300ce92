/*
 * Returns the fixed log message openMainPage when invoked, as a lambda.
 */
package app.splash

import kotlin.jvm.internal.Lambda

internal object OpenMainPageLog2 : Lambda<String>(0), () -> String {
    override fun invoke(): String = "openMainPage"
}
