/*
 * Refreshes the session's Wi-Fi and availability flags from NetworkStatus on each network change,
 * then passes the raw info and the new flags to the subscribers. The flags are written before
 * dispatch, so a subscriber reading the session sees current values.
 */
package live.websocket

import android.net.NetworkInfo
import mobi.renvitec.common.network.NetworkStatus

class NetworkChangeListener(private val session: ClientSession) : NetworkStatus.NetworkListener {
    override fun onNetworkInfoChanged(info: NetworkInfo?) {
        NetworkStatus.InstanceHolder.INSTANCE.run {
            session.isWifi = this.isWifiConnected()
            session.isAvailable = this.isNetworkConnected()
            val changeLog = { "onNetworkChanged isAvailable {${session.isAvailable}}, isWifi {${session.isWifi}} type is ${this.networkTypeName}" }

            session.getDispatcher().dispatch {
                it.onNetworkChanged(info, session.isWifi, session.isAvailable)
            }
        }
    }
}
