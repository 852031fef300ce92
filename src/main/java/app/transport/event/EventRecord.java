/*
 * Immutable value type for a datatransport Event that holds an optional integer code, a required
 * payload and a required priority. equals, hashCode and toString use those three fields and ignore
 * product data.
 */
package app.transport.event;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.ProductData;

import java.util.Objects;

public final class EventRecord<T> extends Event<T> {
    /**
     * May be null. Both equals and hashCode handle the null case.
     */
    public final Integer code;
    public final T payload;
    public final Priority priority;

    public EventRecord(Integer code, T payload, Priority priority) {
        this.code = code;
        // A null payload or priority fails here with a NullPointerException and the given message.
        // A null code is accepted.
        Objects.requireNonNull(payload, "Null payload");
        this.payload = payload;
        Objects.requireNonNull(priority, "Null priority");
        this.priority = priority;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any Event can compare equal, not only an EventRecord, if its code, payload and priority
        // match. A null code matches only a null code.
        if (obj instanceof Event) {
            Event event = (Event) obj;
            Integer num = this.code;
            if (num != null ? !num.equals(event.getCode()) : event.getCode() != null) {
                return false;
            }
            if (!this.payload.equals(event.getPayload()) || !this.priority.equals(event.getPriority())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override // com.google.android.datatransport.Event
    public Integer getCode() {
        return this.code;
    }

    @Override // com.google.android.datatransport.Event
    public T getPayload() {
        return (T) this.payload;
    }

    @Override // com.google.android.datatransport.Event
    public Priority getPriority() {
        return this.priority;
    }

    // This record carries no product data.
    @Override // com.google.android.datatransport.Event
    public ProductData getProductData() {
        return null;
    }

    /**
     * Each field's hash is folded in with XOR and multiplication by 1000003, and int overflow
     * simply wraps. A null code contributes 0, so the first step gives 0 ^ 1000003 = 1000003.
     * Equal fields always give equal hashes, which keeps this consistent with equals.
     */
    public int hashCode() {
        Integer num = this.code;
        return (((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }

    /**
     * Same three fields as equals, for example Event{code=null, payload=x, priority=DEFAULT}.
     */
    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
