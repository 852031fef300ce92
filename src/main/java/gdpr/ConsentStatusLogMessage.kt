/*
 * Returns a debug text with the UMP consent status as it is at invoke time.
 */
package gdpr

object ConsentStatusLogMessage : () -> Any? {

    override fun invoke(): Any {
        return "consentInformation.consentStatus(${GdprManager.consentInformation.consentStatus})"
    }
}
