/*
 * Builds a deferred debug line with a label, eeaForDebug, the UMP consent status and form
 * availability, all read from GdprManager when invoked.
 */
package gdpr

class ConsentInfoLogMessage(
    private val desc: String?,
) : () -> Any? {
    override fun invoke(): Any {
        return "$desc -> isEEAForDebug(${GdprManager.eeaForDebug}), " +
            "status(${GdprManager.consentInformation.consentStatus}), " +
            "form(${GdprManager.consentInformation.isConsentFormAvailable})"
    }
}
