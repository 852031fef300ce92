/*
 * Builds a log line from the network info passed to a network-change callback.
 */
package app.module

import android.net.NetworkInfo

internal class NetworkChangedLog(private val networkInfo: NetworkInfo) : () -> String {
    override fun invoke(): String = "onNetworkChanged ${networkInfo}"
}
