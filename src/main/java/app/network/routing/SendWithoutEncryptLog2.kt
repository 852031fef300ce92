/*
 * A log supplier that records the URL of a request sent without encryption.
 */
package app.network.routing

import okhttp3.Request as HttpRequest

class SendWithoutEncryptLog2(private val msg: HttpRequest) : () -> String {
    override fun invoke(): String {
        return "sendRequestWithoutEncrypt with ${msg.url}"
    }
}
