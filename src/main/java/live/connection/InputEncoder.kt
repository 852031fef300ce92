package live.connection

import proto.`Connect$Input`
import proto.`Connect$Ping`
import protocol.PacketType

/**
 * Wraps a heartbeat ping in the Connect.Input envelope that the long connection sends: type
 * PT_PING, the ping's timestamp, and the serialized ping as data.
 */
object InputEncoder {

    @JvmStatic
    fun encode(ping: `Connect$Ping`): `Connect$Input` {
        return `Connect$Input`.newBuilder()
            .setType(PacketType.PT_PING)
            .setTimestamp(ping.timestamp)
            .setData(ping.toByteString())
            .build()
    }
}
