package app.audio;

/**
 * The play mode of a playlist: 1 starts over from the first URL after the last one, 0 stops there.
 */
public class PlayModeSettings {
    public int mode;
}
