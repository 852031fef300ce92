/*
 * Response carrying statistics for one content item under data: its id, a file id, the content's
 * character count and an update time held as a long.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

public class ContentStatResponse extends BaseResponse {
    @JSONField(name = "data")
    public ContentStat data;

    public static class ContentStat implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "file_id")
        public int fileId;
        @JSONField(name = "content_char_count")
        public int charCount;
        @JSONField(name = "update_time")
        public long updateTime;
    }
}
