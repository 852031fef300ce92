/*
 * Message for a 'null' CDN host that includes the CDN group's resolved addresses.
 */
package debug

class CdnNullHostMessage(private val hostname: String) : () -> Any {

    override fun invoke() = "[ToonDns] $hostname is 'null' cdn host => " + ToonDns.cdnGroup.getResolvedAddresses()
}
