package app.episode.edit;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.comic.model.EpisodeResponse;
import app.comic.model.MediaItem2;
import app.fiction.model.DraftImage;

/**
 * Article extends EpisodeResponse.EpisodeData with editor fields. Keys missing from the JSON keep
 * Java defaults: 0 for the numbers, null for draftInfo.
 */
public class Article extends  EpisodeResponse.EpisodeData {

    @JSONField(name = "update_time")
    public long updateTime;

    @JSONField(name = "content_char_count")
    public int charCount;

    @JSONField(name = "draft_info")
    public DraftInfo draftInfo;

    @JSONField(name = "file_id")
    public int fileId;


    /**
     * Draft state for the article. media and images stay null, not empty, when their keys are
     * absent.
     */
    public static class DraftInfo implements Serializable {

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "file_id")
        public int fileId;

        @JSONField(name = "update_time")
        public long updateTime;

        @JSONField(name = "file_url")
        public String fileUrl;

        @JSONField(name = "markdown_file_url")
        public String markdownFileUrl;

        @JSONField(name = "media")
        public List<MediaItem2> media;

        @JSONField(name = "images")
        public List<DraftImage> images;

    }

}
