package unlock;

import app.util2.AbilityConfig;

/**
 * Which unlock item the unlock panel preselects. With isSelectLowestUnlockWay on, the first item
 * of the current way is taken; off, the second one when the way has two or more. The switch is
 * the "unlock_setting.select_lowest_way" ability (off when absent), read once when the class loads.
 */
public final class AutoUnlockStrategy {
    public static final AutoUnlockStrategy INSTANCE = new AutoUnlockStrategy();

    public static boolean isSelectLowestUnlockWay = AbilityConfig.getBoolean("unlock_setting.select_lowest_way", false);

    private AutoUnlockStrategy() {
    }
}
