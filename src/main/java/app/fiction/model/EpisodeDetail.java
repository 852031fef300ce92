/*
 * Navigable episode with detail fields added; user and data carry no annotation and map by field
 * name, data holding the audio file.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

public class EpisodeDetail extends NavigableEpisode {
    public UserBrief user;
    @JSONField(name = "description")
    public String description;
    @JSONField(name = "open_at")
    public int openAt;
    @JSONField(name = "episode_image_url")
    public String episodeImageUrl;
    @JSONField(name = "watch_count")
    public int watchCount;
    public AudioFile data;
}
