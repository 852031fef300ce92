/*
 * Invoking it stores the enabled flag under the fast-read-mode preference.
 */
package app.reader5

import app.util2.PrefsUtil

class FastModeSetter(val enabled: Boolean) : () -> Unit {
    override fun invoke() {
        PrefsUtil.putBoolean("SP_KEY_READ_FAST_MODE", enabled)
    }

}
