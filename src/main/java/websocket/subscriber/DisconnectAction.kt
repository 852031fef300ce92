/*
 * On disconnect, tags the heartbeat report as a disconnect and sends it at once, ignoring the
 * Boolean argument.
 */
package websocket.subscriber

class DisconnectAction(private val heartBeat: HeartBeatSubscriber) : (Boolean) -> Unit {


    override fun invoke(p1: Boolean) {
        heartBeat.report.params.putString("tags", "disconnect")
        heartBeat.report.reportHeartbeat(true)
    }

}
