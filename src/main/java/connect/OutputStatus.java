/*
 * Wire statuses for a server Output; UNRECOGNIZED shares -1 with STATUS_FAIL, but getNumber throws
 * for it, so only STATUS_FAIL reports -1 and other numbers are not mapped.
 */
package connect;

import com.google.protobuf.Internal;

/**
 * The status of a server Output: 0 is normal, -1 a failure.
 */
public enum OutputStatus implements Internal.EnumLite {
    STATUS_NORMAL(0),
    STATUS_FAIL(-1),
    UNRECOGNIZED(-1);

    private final int value;

    OutputStatus(int value) {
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
