/*
 * Wraps a string value with an optional extra. toString prints a null value as the text null.
 */
package app.events;

public class NamedValue {
    public final String value;
    public String extra;

    public NamedValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return new StringBuilder("").append(value).toString();
    }
}
