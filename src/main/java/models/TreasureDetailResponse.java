package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * One page of a treasure box's openings (/api/treasureBox/detail), with the fields the detail rows
 * show.
 */
public class TreasureDetailResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<DetailItem> data;

    public static class DetailItem implements Serializable {
        @JSONField(name = "nickname")
        public String nickName;

        /** Seconds, as DateUtils2.formatTimestampLocalized takes them. */
        @JSONField(name = "created_at")
        public long createdAt;

        /** Shown as is, so it is the server's text. */
        @JSONField(name = "value")
        public String value;

        @JSONField(name = "image_url")
        public String imageUrl;
    }
}
