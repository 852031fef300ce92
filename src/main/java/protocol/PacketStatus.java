package protocol;

import com.google.protobuf.Internal;

/**
 * The status field of Connect.Output: 0 normal, -1 failed. Other numbers read as UNRECOGNIZED.
 */
public enum PacketStatus implements Internal.EnumLite {
    STATUS_FAIL(-1),
    STATUS_NORMAL(0),
    UNRECOGNIZED(-1);

    private final int value;

    PacketStatus(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
