/*
 * Message that names the host in a null-host lookup.
 */
package debug

class NullHostLookupMessage(private val hostname: String) : () -> Any {

    override fun invoke() = "lookupHostNull($hostname)"
}
