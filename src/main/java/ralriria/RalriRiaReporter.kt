/*
 * Reports score fetch, submit and update failures to the app quality logger. Each report builds a
 * Fields record with its own description, state 0, the page id as message, and the given error
 * code and message. It then passes the record to logFields, which sets the business type and logs
 * it.
 */
package ralriria

import mobi.renvitec.module.base.sensors.AppQualityLogger

object RalriRiaReporter {
    fun reportFetchScoreFailed(
        pageInfoId: Int,
        errorCode: Int?,
        errorMessage: String?
    ) {
        val fields = AppQualityLogger.Fields().apply { description = "FetchRalriRiaFailed" }.apply {
            state = 0
            // The page id is sent as text in the message field.
            message = pageInfoId.toString()
            this.errorCode = errorCode
            this.errorMessage = errorMessage
        }
        logFields(fields)
    }

    fun reportSubmitScoreFailed(
        pageInfoId: Int,
        errorCode: Int?,
        errorMessage: String?
    ) {
        val fields = AppQualityLogger.Fields().apply { description = "SubmitRalriRiaFailed" }.apply {
            state = 0
            message = pageInfoId.toString()
            this.errorCode = errorCode
            this.errorMessage = errorMessage
        }
        logFields(fields)
    }

    fun reportUpdateScoreFailed(
        pageInfoId: Int,
        errorCode: Int?,
        errorMessage: String?
    ) {
        val fields = AppQualityLogger.Fields().apply { description = "UpdateRalriRiaFailed" }.apply {
            state = 0
            message = pageInfoId.toString()
            this.errorCode = errorCode
            this.errorMessage = errorMessage
        }
        logFields(fields)
    }

    fun logFields(fields: AppQualityLogger.Fields) {
        // This overwrites any bizType already set on the fields passed in, so every logged record
        // carries the same value.
        fields.bizType = "works"
        AppQualityLogger.logQuality(fields)
    }
}
