package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * The user's treasure boxes (/api/treasureBox/list), with the fields the box list rows show.
 */
public class TreasureListResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<TreasureItem> data;

    public static class TreasureItem implements Serializable {
        @JSONField(name = "id")
        public String id;

        /** 1 is a points box; any other type shows the coin box icon. */
        @JSONField(name = "type")
        public int type;

        @JSONField(name = "content")
        public String content;

        /** Shown as is, so it is the server's text. */
        @JSONField(name = "count")
        public String count;

        @JSONField(name = "expire_date")
        public long expireDate;
    }
}
