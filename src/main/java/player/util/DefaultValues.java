/*
 * Holds a zero constant; its static block reads DebugViewProvider.NONE when the class loads.
 */
package player.util;

import com.google.android.exoplayer2.util.DebugViewProvider;

public final class DefaultValues {
    public static final int DEFAULT_VALUE = 0;

    static {
        DebugViewProvider provider = DebugViewProvider.NONE;
    }
}
