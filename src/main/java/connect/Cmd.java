package connect;

import com.google.protobuf.Internal;

/**
 * The cmd field of Connect.Message: what a pushed message asks the client to do. Only the commands
 * that the client's handlers test are named here; other numbers stay readable through the
 * message's getCmdValue() and map to UNRECOGNIZED. The wire numbers are not named anywhere in the
 * client: MC_PULL and MC_POPUP are numbered 1 and 2 in the order of PacketType's numbering
 * (a reading).
 */
public enum Cmd implements Internal.EnumLite {
    /** New messages wait on the server: the client pulls them (SyncImModule reconnects IM). */
    MC_PULL(1),
    /** The message body is a PopupBody to show (PopupSubscriber). */
    MC_POPUP(2),
    UNRECOGNIZED(-1);

    private final int value;

    Cmd(int value) {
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
    public static Cmd forNumber(int value) {
        switch (value) {
            case 1:
                return MC_PULL;
            case 2:
                return MC_POPUP;
            default:
                return null;
        }
    }
}
