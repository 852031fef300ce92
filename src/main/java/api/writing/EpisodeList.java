/*
 * Maps one page of episode summaries for paged loading. getData returns the data list, and hasMore
 * reads nextPage from PagedResponse. Each EpisodeSummary carries counts, status, timing and
 * moderation fields taken from the JSON keys named in its JSONField.
 */
package api.writing;

import app.callbacks3.PagedResponse;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;
import java.util.List;

@JSONType
public class EpisodeList extends PagedResponse<EpisodeList.EpisodeSummary> {

    @JSONField(name = "data")
    public List<EpisodeSummary> data;

    /**
     * Page size reported by the server; it is kept apart from data.size(), which can be smaller on
     * the last page.
     */
    @JSONField(name = "items_count_per_page")
    public int countPerPage;

    @Override
    public List<EpisodeSummary> getData() {
        return data;
    }

    /**
     * A positive nextPage means more pages. Zero or a negative value ends paging; for example,
     * nextPage 3 returns true and 0 returns false.
     */
    @Override
    public boolean hasMore() {
        return nextPage > 0;
    }


    public static class EpisodeSummary implements Serializable {
        @JSONField(name = "content_char_count")
        public int charCount;
        /**
         * update_time, open_at and last_open_at are longs, while created_at is an int, so the time
         * values do not all share one type.
         */
        @JSONField(name = "update_time")
        public long updateTime;
        @JSONField(name = "created_at")
        public int createAt;
        @JSONField(name = "status")
        public int status;
        @JSONField(name = "status_name")
        public String statusName;
        @JSONField(name = "open_at")
        public long openAt;
        @JSONField(name = "last_open_at")
        public long lastOpenTime;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "weight")
        public int weight;
        @JSONField(name = "is_online")
        public boolean isOnline;

        /**
         * is_foreword and is_mature keep their JSON spelling as Java names, unlike isOnline.
         */
        @JSONField(name = "is_foreword")
        public boolean is_foreword;

        @JSONField(name = "tag_name")
        public String tagName;

        @JSONField(name = "status_message")
        public String statusMessage;

        @JSONField(name = "is_mature")
        public boolean is_mature;

        @JSONField(name = "optimize_status")
        public int optimizeStatus;

        @JSONField(name = "reject_message")
        public String rejectMessage;

        @JSONField(name = "correction_count")
        public int correctionCount;
    }
}
