/*
 * Base holder of an enabled flag and a string-to-integer extras map, with no behaviour.
 */
package app.config;

import java.util.Map;

public class ConfigBase {
    public boolean enabled;
    public Map<String, Integer> extras;
}
