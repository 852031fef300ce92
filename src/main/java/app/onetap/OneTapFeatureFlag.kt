/*
 * Reads the "login.oneTap" boolean from AbilityConfig, with false as the default.
 */
package app.onetap

import app.util2.AbilityConfig

object OneTapFeatureFlag : () -> Boolean {
    override fun invoke() = AbilityConfig.getBoolean("login.oneTap", false)
}
