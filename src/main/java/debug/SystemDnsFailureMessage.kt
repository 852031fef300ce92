/*
 * Message for a failed system DNS lookup that carries the thrown error.
 */
package debug

class SystemDnsFailureMessage(
        private val hostname: String,
        private val throwable: Throwable
) : () -> Any {

    override fun invoke() = "realLookupWithSystemDns($hostname) $throwable"
}
