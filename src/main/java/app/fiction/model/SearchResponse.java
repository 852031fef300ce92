/*
 * Models one page of search results: "data" fills a list of SearchResultItem, alongside totals, a
 * suggestion word, an optional top link and author entries. PagedResponse reads the page through
 * getData and hasMore, and hasMore uses the nextPage declared in this class. SearchResultItem also
 * strips a trailing style suffix from its image URL with a precompiled pattern.
 */
package app.fiction.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.PagedResponse;
import app.model4.BadgeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResponse extends PagedResponse<SearchResponse.SearchResultItem> {


    @JSONField(name = "total_count")
    public int totalCount;

    @JSONField(name = "page_count")
    public int pageCount;

    /**
     * This declaration hides the inherited nextPage, so hasMore below reads this field, which
     * fastjson fills from "next_page"; a positive value means more pages, and 0 ends paging.
     */
    @JSONField(name = "next_page")
    public int nextPage;

    @JSONField(name = "show_search_message")
    public int showSearchMessage;

    @JSONField(name = "search_result_title")
    public String searchResultTitle;

    @JSONField(name = "suggestion_word")
    public String suggestionWord;

    @JSONField(name = "top_link_info")
    public SearchResponse.TopLinkInfo topLinkInfoModel;

    // 作者信息
    public List<SearchResponse.SearchAuthor> authors;

    /**
     * Starts as an empty list, so getData is non-null when the reply has no "data" key.
     */
    @JSONField(name = "data")
    public ArrayList<SearchResultItem> data = new ArrayList<SearchResultItem>();

    @Override
    public List<SearchResultItem> getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        return nextPage > 0;
    }


    public static class SearchResultItem implements Serializable {
        //通用
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "like_count")
        public int likeCount;
        @JSONField(name = "online_count")
        public long onlineCount;

        @JSONField(name = "cv")
        public String cvName;
        @JSONField(name = "cv_count")
        public int cvCount;

        @JSONField(name = "fiction_author")
        public String fictionAuthor;

        @JSONField(name = "track_id")
        public String trackId;

        public transient int positionIndex;

        @JSONField(name = "item_id")
        public int itemId;

        @JSONField(name = "is_updated_today")
        public boolean isUpdatedToday;
        /**
         * serialize = false keeps placement out of JSON output, while reading still maps it by the
         * field name.
         */
        @JSONField(serialize = false)
        public String placement;

        @JSONField(name = "click_url")
        public String clickUrl;

        @JSONField(name = "open_episodes_count")
        public int openEpisodesCount;

        @JSONField(name = "watch_count")
        public long watchCount;

        @JSONField(name = "is_end")
        public boolean isEnd;

        @JSONField(name = "tags")
        public ArrayList<SearchTag> tags = new ArrayList<>();

        @JSONField(name = "audio_first_episode_id")
        public int audioFirstEpisodeId;

        @JSONField(name = "is_keyword_bind")
        public boolean isKeywordBind;

        @JSONField(name = "author")
        public CreatorProfile author;

        @JSONField(name = "created_at")
        public long createAt;

        @JSONField(name = "labels")
        public ArrayList<BadgeInfo> labels = new ArrayList<>();

        @JSONField(name = "badge")
        public SearchBadge badge;

        @JSONField(name = "icon_titles")
        public ArrayList<SearchIconTitle> icon_titles = new ArrayList<>();
        /**
         * nickname has no JSONField, so fastjson matches it by its own name.
         */
        public String nickname;
        @JSONField(name = "user_id")
        public int userId;

        /**
         * Compiled once per class; matches a dash plus one or more ASCII letters or digits at the
         * very end of the URL.
         */
        private static final Pattern imageUrlStyleDetectPattern = Pattern.compile("-([0-9a-zA-Z]+)$");

        public String getImageUrlWithoutStyle() {
            // Null or empty input comes back unchanged, so a null stays null here.
            if (TextUtils.isEmpty(imageUrl)) {
                return imageUrl;
            }
            Matcher matcher = imageUrlStyleDetectPattern.matcher(imageUrl);
            // find locates the trailing suffix, and group 0 includes the dash, so its length is
            // what to cut; "cover.jpg-w300" matches "-w300" (5 chars) and yields "cover.jpg",
            // while "cover.jpg-w_300" has an underscore, so nothing matches and it is returned
            // whole.
            if (matcher.find()) {
                //有样式的图片
                String match = matcher.group(0);
                return imageUrl.substring(0, imageUrl.length() - match.length());
            }
            return imageUrl;
        }

        /**
         * SearchBadge, SearchIconTitle and SearchTag are small nested JSON objects; SearchTag has
         * the same keys as FictionDetailResponse.FictionTag but is a separate type.
         */
        public static class SearchBadge implements Serializable {
            @JSONField(name = "icon")
            public String icon;

            @JSONField(name = "title")
            public String title;

            @JSONField(name = "click_url")
            public String clickUrl;
        }

        public static class SearchIconTitle implements Serializable {
            @JSONField(name = "icon_url")
            public String iconUrl;

            @JSONField(name = "format_value")
            public String formatValue;
        }

        public static class SearchTag implements Serializable {
            @JSONField(name = "id")
            public int id;

            @JSONField(name = "name")
            public String name;

            @JSONField(name = "click_url")
            public String clickUrl;

            @JSONField(name = "type")
            public int type;
        }
    }

    /**
     * Element type of the authors list; nickname and description have no JSONField and map by
     * their own names.
     */
    public static class SearchAuthor implements Serializable {
        @JSONField(name = "user_id")
        public int userId;

        @JSONField(name = "image_url")
        public String imageUrl;

        public String nickname;

        @JSONField(name = "click_url")
        public String clickUrl;

        public String description;
    }

    public static class TopLinkInfo implements Serializable {
        public String title;

        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
