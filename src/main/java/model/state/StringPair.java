/*
 * Immutable pair of two strings, key and value, set once at construction.
 */
package model.state;

public class StringPair {
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
