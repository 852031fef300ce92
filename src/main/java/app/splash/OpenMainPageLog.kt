/*
 * Supplies the fixed debug message text for opening the main page.
 */
package app.splash

object OpenMainPageLog : () -> String {
    override fun invoke(): String = "openMainPage"
}
