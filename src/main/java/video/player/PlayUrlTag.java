/*
 * Mutable tag carried by a media item, linking a source to its index and play url details.
 */
package video.player;

public class PlayUrlTag {
    public int sourceIndex;

    public int type;

    public String name;

    public String url;

    public long size;
}
