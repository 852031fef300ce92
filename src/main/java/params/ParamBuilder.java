package params;

import java.util.HashMap;

/**
 * Request parameter maps written inline: keys and values alternate, e.g. params("type", "download")
 * gives {type=download}. A trailing key without a value is dropped.
 */
public final class ParamBuilder {
    private ParamBuilder() {
    }

    public static HashMap<String, String> params(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static HashMap<String, String> of(String... keysAndValues) {
        return params(keysAndValues);
    }
}
