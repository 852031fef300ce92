/*
 * Immutable value holding an event type and a timestamp. Equality, hashing and the text form are
 * all defined by those two fields.
 */
package app.splitinstall;

import com.google.android.play.core.splitinstall.internal.zzp;

public final class EventRecord extends zzp {
    public final int eventType;
    public final long eventTimestamp;

    public EventRecord(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            // Equality reads the other object through the zzp accessors, so any zzp with the same
            // type and timestamp counts as equal, not only an EventRecord.
            if (obj instanceof zzp) {
                zzp other = (zzp) obj;
                if (this.eventType == other.zza() && this.eventTimestamp == other.zzb()) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.eventType;
        long timestamp = this.eventTimestamp;
        // The type is mixed with the constant 1000003, and the timestamp is folded to 32 bits by
        // XORing its high and low halves. Equal type and timestamp therefore always give equal
        // hashes, and int overflow in the multiply is harmless.
        return ((i ^ 1000003) * 1000003) ^ ((int) (timestamp ^ (timestamp >>> 32)));
    }

    @Override
    public final String toString() {
        int i = this.eventType;
        long timestamp = this.eventTimestamp;
        // 66 is only the builder's initial capacity; it grows if the text is longer.
        StringBuilder sb = new StringBuilder(66);
        sb.append("EventRecord{eventType=");
        sb.append(i);
        sb.append(", eventTimestamp=");
        sb.append(timestamp);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final int zza() {
        return this.eventType;
    }

    @Override
    public final long zzb() {
        return this.eventTimestamp;
    }
}
