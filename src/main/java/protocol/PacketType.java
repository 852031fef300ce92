package protocol;

import com.google.protobuf.Internal;

/**
 * The type of a websocket packet (the type field of Connect.Input and Connect.Output): 1 sign-in,
 * 2 ping/pong, 3 message, 4 message ack. Numbers without a constant read as UNRECOGNIZED.
 */
public enum PacketType implements Internal.EnumLite {
    PT_SIGN_IN(1),
    PT_PING(2),
    PT_MESSAGE(3),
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

    public static PacketType forNumber(int value) {
        switch (value) {
            case 1:
                return PT_SIGN_IN;
            case 2:
                return PT_PING;
            case 3:
                return PT_MESSAGE;
            case 4:
                return PT_MESSAGE_ACK;
            default:
                return null;
        }
    }
}
