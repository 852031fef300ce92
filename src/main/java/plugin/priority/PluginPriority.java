/*
 * Base type for plugin priority. PriorityAfter holds the list of plugin classes that a plugin
 * comes after, and its toString prints that list in braces.
 */
package plugin.priority;

import java.util.List;

import k70.g_2;

public abstract class PluginPriority {

    public static class PriorityAfter extends PluginPriority {

        public final List<Class<? extends g_2>> after;

        public PriorityAfter(List<Class<? extends g_2>> after) {
            this.after = after;
        }

        @Override
        public String toString() {
            return "Priority{" +
                    "after=" + after +
                    '}';
        }
    }
}
