/*
 * Returns a fixed debug text naming the OBTAINED consent status when invoked.
 */
package gdpr

object ConsentObtainedLogMessage : () -> Any? {

    override fun invoke(): Any {
        return "consentInformation.consentStatus is #ConsentInformation.ConsentStatus.OBTAINED"
    }
}
