/*
 * Describes one page of a paginated list response parsed by fastjson. Each field takes its JSON
 * key from its annotation, and the list rows are parsed into BoomItem entries.
 */
package app.boom2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BoomListResponse extends BaseResponse {
    @JSONField(name = "data")
    public ArrayList<BoomItem> data = new ArrayList<>();

    @JSONField(name = "next_page")
    public int nextPage;

    @JSONField(name = "items_count_per_page")
    public int itemsCountPerPage;

    /**
     * Held as a String rather than a number, as boom_count is in BoomItem.
     */
    @JSONField(name = "total_boom_count")
    public String totalBoomCount;

    public static class BoomItem implements Serializable {

        /**
         * Filled from the JSON key id, not from a key named user_id.
         */
        @JSONField(name = "id")
        public long userId;

        @JSONField(name = "avatar_box_url")
        public String userBoxUrl;

        @JSONField(name = "image_url")
        public String userImageUrl;

        @JSONField(name = "nickname")
        public String userName;

        @JSONField(name = "boom_count")
        public String boomCount;

        @JSONField(name = "expression_image_url")
        public String expressionImageUrl;
    }
}
