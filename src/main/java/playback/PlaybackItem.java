package playback;

/**
 * One track picked for a recording: where it is, how long it is, and how far it has played. A
 * recording keeps its tracks as a JSON array of these.
 */
public class PlaybackItem {
    public enum State {
        PLAYING,
        PAUSED,
        /** No longer the playing track: shown as a plain row again. */
        STOPPED
    }

    /** Key derived from the url. */
    public String key;
    public String url;
    public String title;
    public String imageUrl;
    /** Length in seconds. */
    public int duration;
    /** File size in bytes; 0 for a url with no local file. */
    public long size;
    /** Played fraction, from 0 to 1. */
    public float progress;
    /** Null until the track is played. */
    public State state;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
