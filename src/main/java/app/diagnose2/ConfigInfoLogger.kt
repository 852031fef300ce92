/*
 * When invoked, appends the detector's info, tagged [api_config], to NetworkDiagnoser's shared log
 * list.
 */
package app.diagnose2

import app.netcheck.UserInfoTask

internal class ConfigInfoLogger(private val configInfoDetector: UserInfoTask) : () -> Unit {
    override fun invoke() {
        NetworkDiagnoser.logs.add("[api_config] ${configInfoDetector.info}")
    }
}
