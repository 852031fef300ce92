package live.packet

import proto.`Connect$Ping`

/**
 * The heartbeat ping: `PingPacket.builder.apply { timestamp2 = ... }.build()` gives a Connect.Ping
 * carrying that timestamp. Each read of builder starts a fresh one.
 */
object PingPacket {

    val builder: Builder get() = Builder()

    class Builder {
        /** Milliseconds, in the server's clock as the caller computes it. */
        var timestamp2: Long = 0L

        fun build(): `Connect$Ping` = `Connect$Ping`.newBuilder().setTimestamp(timestamp2).build()
    }
}
