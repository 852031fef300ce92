/*
 * Lists the audio play modes and holds the current one, which starts at list cycle.
 */
package audio.bridge;

public class PlayModeConfig {
    public static final PlayMode DEFAULT_MODE = PlayMode.LIST_CYCLE;
    public static PlayMode currentMode = DEFAULT_MODE;

    public enum PlayMode {
        SINGLE_CYCLE,
        LIST_CYCLE,
        NEXT,
        PRE
    }
}
