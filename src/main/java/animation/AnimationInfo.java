/*
 * Serializable model that fastjson fills from a JSON response about one animation item. It holds
 * top-level flags and display fields, error_code and message, and a nested data object with
 * subtitle and play URL lists. Each field reads the key named in its JSONField annotation, which
 * can differ from the field name, as animation_title is read into contentTitle.
 */
package animation;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class AnimationInfo implements Serializable {

    @JSONField(name = "data")
    public AnimationData data;

    @JSONField(name = "id")
    public int id;

    @JSONField(name = "is_fee")
    public boolean isFee;

    @JSONField(name = "is_liked")
    public boolean isLiked;

    @JSONField(name = "should_show_ad")
    public boolean shouldShowAd;

    @JSONField(name = "animation_title")
    public String contentTitle;

    @JSONField(name = "animation_image_url")
    public String contentImageUrl;

    @JSONField(name = "weight")
    public int weight;

    @JSONField(name = "status")
    public String status;

    @JSONField(name = "tips")
    public String tips;

    @JSONField(name = "tips_start_at")
    public int tipsStartAt;

    @JSONField(name = "tips_end_at")
    public int tipsEndAt;

    @JSONField(name = "error_code")
    public int errorCode;

    @JSONField(name = "message")
    public String message;

    public static class AnimationData implements Serializable {

        /**
         * Starts as an empty list, so it stays empty rather than null when subtitles_urls is
         * absent from the JSON.
         */
        @JSONField(name = "subtitles_urls")
        public ArrayList<SubtitleUrl> subtitlesUrls = new ArrayList<>();

        /**
         * Same default as subtitlesUrls: an empty list when play_urls is absent.
         */
        @JSONField(name = "play_urls")
        public ArrayList<PlayUrl> playUrls = new ArrayList<>();

        public static class SubtitleUrl implements Serializable {

            @JSONField(name = "language")
            public String language;

            @JSONField(name = "url")
            public String url;

        }

        public static class PlayUrl implements Serializable {

            @JSONField(name = "name")
            public String name;

            @JSONField(name = "size")
            public long size;

            @JSONField(name = "type")
            public int type;

            @JSONField(name = "url")
            public String url;

            /**
             * Also starts empty, so a play URL without backup_urls still has a usable list.
             */
            @JSONField(name = "backup_urls")
            public ArrayList<String> backupUrls = new ArrayList<>();
        }
    }
}
