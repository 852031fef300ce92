/*
 * Supplies the log text for clearing the sp_ad_config preference.
 */
package app.adconfig

object LogClearSpConfig: () -> String {
    override fun invoke(): String = "remove config sp sp_ad_config"
}
