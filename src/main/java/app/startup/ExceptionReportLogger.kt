/*
 * Defines exceptionReporter, which CrashLogInitializer installs as ErrorLogger.errorHandler. When
 * the exception_reporter ability is on, it logs each error to AppQualityLogger with bizType
 * ExceptionExtension.
 */
package app.startup

import app.util2.AbilityConfig
import mobi.renvitec.module.base.sensors.AppQualityLogger

/**
 * 异常上报logger
 */
internal val exceptionReporter = fun (errorMessage: String?, message: String?) {
    if (!AbilityConfig.checkAbilityDefault("exception_reporter")) {
        return
    }

    AppQualityLogger.logQuality(AppQualityLogger.Fields().apply {
        bizType = "ExceptionExtension"
        this.message = message
        this.errorMessage = errorMessage
    })
}
