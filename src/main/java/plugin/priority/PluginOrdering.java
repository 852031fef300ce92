/*
 * Orders plugins by how deep their declared dependencies go. countDependencies finds the
 * dependency set registered for a class, or for a registered subtype of it, and adds up the counts
 * recursively. It throws when a dependency is not registered or leads back to the plugin being
 * measured. PriorityComparator then sorts plugins by the numbers stored in a map, which must have
 * an entry for every plugin it compares.
 */
package plugin.priority;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;

import k70.g_2;

public class PluginOrdering extends ia.a_2 {

    /**
     * Counts 1 for a non-empty set plus each dependency's own count, and an empty set counts 0.
     * Example: A depends on B and B on C, which has an empty set, so the count for A is 1 + (1 +
     * 0) = 2. A set holding B and C, both empty, also counts 1.
     */
    public static int countDependencies(
            Class<? extends g_2> plugin,
            Class<? extends g_2> clazz,
            Map<Class<? extends g_2>, Set<Class<? extends g_2>>> map) {

        Set<Class<? extends g_2>> set = map.get(clazz);
        // When clazz is not a key, the first key that is clazz or a subtype of it is used. If
        // several match, the map's iteration order decides which.
        if (set == null) {

            // second check: iterate by hand (check assignability)
            Class<? extends g_2> target = null;
            for (Map.Entry<Class<? extends g_2>, Set<Class<? extends g_2>>> entry : map.entrySet()) {
                if (clazz.isAssignableFrom(entry.getKey())) {
                    target = entry.getKey();
                    break;
                }
            }

            if (target != null) {
                set = map.get(target);
            }
            if (set == null) {
                // no registered plugin satisfies this dependency
                throw new IllegalStateException(String.format(
                        "Markwon unsatisfied dependency found. Plugin `%s` comes after `%s` but it is not added.",
                        plugin.getName(), clazz.getName()));
            }
        }

        if (set.isEmpty()) {
            return 0;
        } else {
            int n = 1;
            for (Class<? extends g_2> p : set) {
                // Reaching the plugin being measured through its own dependencies means a cycle,
                // so ordering fails with an error.
                if (plugin.equals(p)) {
                    throw new IllegalStateException(String.format(
                            "Markwon plugin `%s` defined self as a dependency or being referenced by own dependency (cycle)",
                            plugin.getName()));
                }
                // recursive
                n += countDependencies(plugin, p, map);
            }
            return n;
        }
    }

    public static class PriorityComparator implements Comparator<g_2> {

        public final Map<g_2, Integer> priorityMap;

        public PriorityComparator(Map<g_2, Integer> priorityMap) {
            this.priorityMap = priorityMap;
        }

        @Override
        public int compare(g_2 o1, g_2 o2) {
            // Both plugins must be keys in priorityMap, or unboxing the missing value throws
            // NullPointerException. A lower number sorts first.
            return priorityMap.get(o1).compareTo(priorityMap.get(o2));
        }
    }
}
