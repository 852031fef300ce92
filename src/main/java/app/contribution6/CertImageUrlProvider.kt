/*
 * Reads the certification image URL from global config, falling back to the built-in default and
 * mapping null to empty.
 */
package app.contribution6

import app.util2.ConfigUtil

internal object CertImageUrlProvider : Function0<String> {
    override fun invoke(): String {
        return ConfigUtil.getGlobalString("contribution.signed_cert_img",
            "https://pic.example/work-order/0ddfc2aa39f9fad3b00016d0cb93f7f4.png").orEmpty()
    }
}
