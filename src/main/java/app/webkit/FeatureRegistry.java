/*
 * Every instance of either subclass adds itself to one shared static HashSet during construction.
 * Because default identity equality applies, each created object stays in the set even when names
 * repeat.
 */
package app.webkit;

import java.util.HashSet;
import java.util.Set;

public abstract class FeatureRegistry {
    public static final Set<FeatureRegistry> registry = new HashSet();

    public FeatureRegistry(String str, String str2) {
        registry.add(this);
    }

    public static class AlternateFeature extends FeatureRegistry {
        public AlternateFeature(String str, String str2) {
            super(str, str2);
        }
    }

    public static class DefaultFeature extends FeatureRegistry {
        public DefaultFeature(String str, String str2) {
            super(str, str2);
        }
    }
}
