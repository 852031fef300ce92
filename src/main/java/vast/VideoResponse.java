/*
 * Serializable response carrying a list of VideoItem entries, which declare no fields.
 */
package vast;

import java.io.Serializable;
import java.util.List;

public class VideoResponse implements Serializable {

    public List<VideoItem> videos;

    public static class VideoItem {
    }
}
