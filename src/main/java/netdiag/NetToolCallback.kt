package netdiag

import netinfo.NetworkInfoRecord
import nettool.NetToolRequest

/**
 * Receives the net tool page, which describes the resolver and address that reached it, and keeps
 * its text in the record. A failed request (null body) leaves the record as it was.
 */
class NetToolCallback(
    private val request: NetToolRequest,
    private val record: NetworkInfoRecord
) : (String?) -> Unit {
    override fun invoke(body: String?) {
        if (body != null) {
            record.totalName = body.trim()
        }
    }
}
