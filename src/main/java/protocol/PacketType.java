package protocol;

import com.google.protobuf.Internal;

/**
 * The type of a socket packet, shared by the client's Input and the server's Output. Only the
 * types that the client itself sends are named here; other numbers stay readable through
 * getTypeValue() and map to UNRECOGNIZED.
 */
public enum PacketType implements Internal.EnumLite {
    /** Signs the connection in (the server answers with the same type). */
    PT_SIGN_IN(1),
    /** The heartbeat ping (the server answers with the same type). */
    PT_PING(2),
    /** Acknowledges a message: the client's ack of a pushed message, and the server's of a sent one. */
    PT_MESSAGE_ACK(4),
    UNRECOGNIZED(-1);

    private final int value;

    PacketType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /** The constant for a wire number, or null when the number is not one named here. */
    public static PacketType forNumber(int value) {
        switch (value) {
            case 1:
                return PT_SIGN_IN;
            case 2:
                return PT_PING;
            case 4:
                return PT_MESSAGE_ACK;
            default:
                return null;
        }
    }
}
