/*
 * Serializable pair of content and episode ids.
 */
package app.social2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 内容剧集ID
 */
public class ContentEpisode implements Serializable {

    @JSONField(name = "content_id")
    public int contentId;
    @JSONField(name = "episode_id")
    public int episodeId;

    /**
     * The empty constructor lets the JSON library create an instance before it fills the fields.
     */
    public ContentEpisode() {
    }

    public ContentEpisode(int contentId, int episodeId) {
        this.contentId = contentId;
        this.episodeId = episodeId;
    }
}
