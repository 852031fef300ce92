package live.connection

import okio.ByteString
import okio.ByteString.Companion.toByteString
import proto.`Connect$Input`

/**
 * Frames for the long connection: a binary websocket message carries one serialized
 * Connect.Input, the counterpart of the Connect.Output that ClientSocketListener parses from each
 * incoming frame. A missing input gives an empty frame.
 */
object ConnectMessages {

    @JvmStatic
    fun encode(input: `Connect$Input`?): ByteString {
        return input?.toByteArray()?.toByteString() ?: ByteString.EMPTY
    }
}
