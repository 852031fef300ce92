package app.text;

/**
 * Small StringBuilder helpers.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /**
     * A builder holding prefix followed by separator, ready for more to be appended: ("pool", '-')
     * gives "pool-".
     */
    public static StringBuilder builderOf(String prefix, char separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(separator);
        return builder;
    }
}
