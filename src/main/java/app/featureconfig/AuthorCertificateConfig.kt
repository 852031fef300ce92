/*
 * Registers a default action that checks the ability "author_certificate" against the key lists
 * ("NT", "MT") and ("th", "en").
 */
package app.featureconfig

import config.BaseConfig
import configutil.addDefaultAction
import app.util2.AbilityConfig

class AuthorCertificateConfig: BaseConfig() {
    init {
        addDefaultAction {
            AbilityConfig.checkAbilityByKeys("author_certificate", listOf("NT", "MT"), listOf("th", "en"))
        }
    }
}
