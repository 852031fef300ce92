/*
 * The suggestion payload: a titled list of mixed contents and a titled list of banners, parsed
 * from JSON and given to the dialog through its args. The dialog shows the contents when any exist
 * and falls back to the banners otherwise.
 */
package lorrefen;

import app.fiction.model.BannerImage;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SuggestData implements Serializable {

    @JSONField(name = "config_id")
    public int configId;

    /**
     * These three fields are never read from or written to JSON; SuggestTrigger.publishData sets
     * pageType to the trigger's type.
     */
    @JSONField(deserialize = false, serialize = false)
    public int contentType;

    @JSONField(deserialize = false, serialize = false)
    public int contentId;

    @JSONField(deserialize = false, serialize = false)
    public int pageType;

    @JSONField(name = "contents_title")
    public String contentTitle;

    @JSONField(name = "contents_subtitle")
    public String contentSubtitle;

    @JSONField(name = "mixed_contents")
    public List<SuggestContent> contents;

    @JSONField(name = "banners_title")
    public String bannerTitle;

    @JSONField(name = "banners_subtitle")
    public String bannerSubtitle;

    @JSONField(name = "banners")
    public List<SuggestBanner> banners;

    /**
     * A content item adds a subtitle and a track id to the inherited image fields; the dialog logs
     * the track id and click url each time an item is shown.
     */
    public static class SuggestContent extends BannerImage {

        @JSONField(name = "subtitle")
        public String subtitle;

        @JSONField(name = "track_id")
        public String trackId;
    }

}
