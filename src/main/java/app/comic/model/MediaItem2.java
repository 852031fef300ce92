/*
 * A media entry parsed from JSON with a path, a URL and a duration held as a long, listed under
 * media by ContentDetail and EpisodeResponse.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

@JSONType
public class MediaItem2 implements Serializable {
    @JSONField(name = "media_path")
    public String mediaPath;
    @JSONField(name = "media_duration")
    public long mediaDuration;
    @JSONField(name = "media_url")
    public String mediaUrl;
}
