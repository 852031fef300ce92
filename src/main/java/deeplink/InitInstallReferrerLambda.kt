/*
 * A singleton that returns a fixed message about referrer client setup when invoked.
 */
package deeplink

object InitInstallReferrerLambda : () -> String {
    override fun invoke() = "initInstallReferrerClient"
}
