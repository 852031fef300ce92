/*
 * Response for one episode, where data holds an EpisodeData with the title, content, characters,
 * images, file URLs, media and publishing flags. hasEpisodeContent is the null-safe check to run
 * before reading data.episodeContent.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.banner4.BannerResponse;
import app.callbacks3.BaseResponse;
import app.fiction.model.DraftImage;

import java.io.Serializable;
import java.util.List;

public class EpisodeResponse extends BaseResponse {

    /**
     * False when the response, its data or the episode content is null. The checks run in that
     * order, so none of them throws.
     */
    public static boolean hasEpisodeContent(EpisodeResponse response) {
        return response != null && response.data != null && response.data.episodeContent != null;
    }

    @JSONField(name = "data")
    public EpisodeData data;

    public static class EpisodeData implements Serializable {
        /**
         * Starts as an empty string rather than null.
         */
        public transient String cachedText = "";
        @JSONField(name = "title")
        public String title;
        /**
         * Typed as Object, so fastjson keeps whatever JSON value the key holds, such as an object,
         * an array or a string, without binding it to a class.
         */
        @JSONField(name = "episodeContent")
        public Object episodeContent;
        @JSONField(name = "characters")
        public List<BannerResponse.BannerItem> characters;
        @JSONField(name = "author_words")
        public String authorsWords;
        @JSONField(name = "images")
        public List<DraftImage> images;
        @JSONField(name = "file_url")
        public String fileUrl;
        @JSONField(name = "optimize_url")
        public String optimizeFileUrl;
        @JSONField(name = "markdown_file_url")
        public String markdownFileUrl;
        @JSONField(name = "is_mature")
        public boolean isMature;
        @JSONField(name = "media")
        public List<MediaItem2> media;
        @JSONField(name = "is_online")
        public boolean online;
        @JSONField(name = "open_at")
        public long openAt;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "content_id")
        public int contentId;
        @JSONField(name = "advertise_content_ids")
        public String advertiseContentIds;
        @JSONField(name = "content_type")
        public int contentType;
        @JSONField(name = "is_foreword")
        public boolean isForeword;
    }
}
