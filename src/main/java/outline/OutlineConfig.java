package outline;

import java.util.Arrays;

import app.util2.AbilityConfig;

/**
 * Whether writing outlines are on: the outline entry of the novel editor, its red dot, and the
 * editor guide that shows while outlines are off.
 */
public final class OutlineConfig {
    private OutlineConfig() {
    }

    public static boolean isEnabled() {
        return AbilityConfig.checkAbilityByKeys("contribution_outline", Arrays.asList("NT", "MT"), null);
    }
}
