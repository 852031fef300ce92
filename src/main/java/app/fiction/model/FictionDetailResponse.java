/*
 * Models the detail reply for one fiction, where "data" becomes a FictionInfo holding its title,
 * images, counters, flags, tags, badges, authors and first episode. The nested types
 * PopularMilestone, FictionTag, ActivityTag and FictionBadge hold the smaller JSON objects.
 * FictionInfo adds two helpers that derive display values from its own fields: a description with
 * a fallback, and a blurred cover URL built by rewriting the image URL's trailing suffix.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FictionDetailResponse extends BaseResponse {

    @JSONField(name = "data")
    public FictionInfo data;

    public static class FictionInfo implements Serializable {

        @JSONField(name = "id")
        public int id;

        /**
         * fiction_id is a separate JSON key from id, and both are kept as distinct ints.
         */
        @JSONField(name = "fiction_id")
        public int fiction_id;

        @JSONField(name = "type")
        public int type;

        @JSONField(name = "source")
        public int source;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "big_image_url")
        public String bigImageUrl;

        @JSONField(name = "big_image_urls")
        public List<String> bigImageUrls;

        @JSONField(name = "url")
        public String url;

        @JSONField(name = "feedback_url")
        public String feedbackUrl;

        @JSONField(name = "share_url")
        public String shareUrl;

        @JSONField(name = "description")
        public String description;

        @JSONField(name = "content_description")
        public String contentDescription;

        @JSONField(name = "category_id")
        public int categoryId;

        @JSONField(name = "category_name")
        public String categoryName;

        @JSONField(name = "category_click_url")
        public String categoryClickUrl;

        @JSONField(name = "score")
        public float score;

        @JSONField(name = "score_count")
        public int scoreCount;

        @JSONField(name = "like_count")
        public int likeCount;

        @JSONField(name = "favorite_count")
        public int favoriteCount;

        @JSONField(name = "comment_count")
        public int commentCount;

        @JSONField(name = "watch_count")
        public long watchCount;

        /**
         * tags, badges and activityTags start empty, so they are non-null when their keys are
         * absent from the reply.
         */
        @JSONField(name = "tags")
        public ArrayList<FictionTag> tags = new ArrayList<>();

        @JSONField(name = "badges")
        public ArrayList<FictionBadge> badges = new ArrayList<>();

        @JSONField(name = "activity_tags")
        public ArrayList<ActivityTag> activityTags = new ArrayList<>();

        @JSONField(name = "disable_download")
        public boolean disableDownload;

        @JSONField(name = "is_contribute")
        public boolean isContribute;

        @JSONField(name = "is_end")
        public boolean isEnd;

        @JSONField(name = "is_follower")
        public boolean isFollower;

        @JSONField(name = "is_deleted")
        public boolean isDeleted;

        // 是否处理限制浏览作品处理
        @JSONField(name = "is_blocked")
        public boolean isBlocked;

        /**
         * updateDays is an int array with no default, so it is null when "update_days" is absent.
         */
        @JSONField(name = "update_days")
        public int[] updateDays;

        @JSONField(name = "open_episodes_count")
        public int openEpisodesCount;

        @JSONField(name = "created_at")
        public long createdAt;

        @JSONField(name = "updated_at")
        public long updatedAt;

        @JSONField(name = "announcement")
        public String announcement;

        /**
         * 成人文
         */
        @JSONField(name = "is_mature")
        public boolean isMature;

        /**
         * The first episode reuses EpisodeListResponse.EpisodeInfo, so its type field starts at
         * -100 as that class sets.
         */
        @JSONField(name = "first_episode")
        public EpisodeListResponse.EpisodeInfo firstEpisode;

        @JSONField(name = "author")
        public CreatorProfile author;

        @JSONField(name = "original_author")
        public CreatorProfile originalAuthor;

        // 连载标签

        @JSONField(name = "badge")
        public FictionBadge badge;


        /**
         * 是否是今天刚刚更新
         */
        @JSONField(name = "is_updated_today")
        public boolean isUpdatedToday;

        @JSONField(name = "is_ad_gift_valid")
        public boolean isAdGiftValid;

        /**
         * The explicit null matches Java's default, so a missing key leaves this field null.
         */
        @JSONField(name = "google_admob_detail_url")
        public String googleAdmobDetailUrl = null;


        @JSONField(name = "popular_milestone")
        public PopularMilestone popularMileStone;

        @JSONField(name = "sensitive_tips")
        public ArrayList<String> sensitiveTips;

        @JSONField(name = "copyright_type")
        public int copyrightType;


        /**
         * Only a null contentDescription falls back to description; an empty string is returned as
         * is, so "" wins over a filled description.
         */
        public String getDisplayDescription() {
            if (null != contentDescription) {
                return contentDescription;
            }

            return description;
        }

        public String getBlurredImageUrl() {
            // A null or empty imageUrl yields an empty string rather than a bare "-bblur".
            if (imageUrl == null || imageUrl.isEmpty()) {
                return "";
            }
            // Matches URLs ending in a dash followed by characters with no '.' or '/', such as
            // "my-cover.jpg-w300"; "my-cover.jpg" fails because "cover.jpg" holds a dot.
            String blurImageUrlPattern = ".+-[^\\.-/]+$"; // regex
            if (Pattern.matches(blurImageUrlPattern, imageUrl)) {
                // Cutting at the last dash drops the old suffix, so "my-cover.jpg-w300" becomes
                // "my-cover.jpg-bblur".
                String itemImageUrl = imageUrl.substring(0, imageUrl.lastIndexOf('-'));
                itemImageUrl += "-bblur";
                return itemImageUrl;
            }
            // Without such a suffix the marker is simply appended, so "my-cover.jpg" becomes
            // "my-cover.jpg-bblur".
            return imageUrl + "-bblur";
        }

    }

    /**
     * Holds the "popular_milestone" object; value is kept as a string, not a number.
     */
    public static class PopularMilestone implements Serializable {

        @JSONField(name = "episode_id")
        public int episodeId;

        @JSONField(name = "using_days")
        public int usingDays;

        @JSONField(name = "message")
        public String message;

        @JSONField(name = "value")
        public String value;
    }

    public static class FictionTag implements Serializable {

        @JSONField(name = "id")
        public int id;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "click_url")
        public String clickUrl;

        @JSONField(name = "type")
        public int type;
    }

    /**
     * ActivityTag carries only a name and a click URL, with no id or type, unlike FictionTag.
     */
    public static class ActivityTag implements Serializable {

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "click_url")
        public String clickUrl;
    }

    /**
     * Shape used both for the badges list and for the single badge field of FictionInfo.
     */
    public static class FictionBadge implements Serializable {
        @JSONField(name = "icon")
        public String icon;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "click_url")
        public String clickUrl;

    }
}
