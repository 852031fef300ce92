package connect;

import com.google.protobuf.Internal;

/**
 * The cmd field of Connect.Message. The client names no command number (handlers read the raw
 * cmdValue), so every number reads as UNRECOGNIZED.
 */
public enum Cmd implements Internal.EnumLite {
    UNRECOGNIZED;

    @Override
    public final int getNumber() {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    public static Cmd forNumber(int value) {
        return null;
    }
}
