/*
 * Maps an exchange list reply into ExchangeItem entries, each carrying points, status_for_user,
 * exchange and limit counts, left_time and two poster URLs.
 */
package app.points2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;

public class ExchangeListResponse extends BaseResponse {

    /**
     * Initialized empty, so a reply without "data" still yields a list to loop over.
     */
    @JSONField(name = "data")
    public ArrayList<ExchangeItem> data = new ArrayList<>();

    public static class ExchangeItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "points")
        public int points;
        @JSONField(name = "icon")
        public String icon;
        @JSONField(name = "status_for_user")
        public int statusForUser;
        @JSONField(name = "exchange_count")
        public int exchangeCount;
        /**
         * limitCount and exchangeCount arrive as separate values; nothing in this class compares
         * them.
         */
        @JSONField(name = "limit_count")
        public int limitCount;
        @JSONField(name = "left_time")
        public int leftTime;
        @JSONField(name = "poster_url")
        public String posterUrl;
        @JSONField(name = "preview_poster_url")
        public String previewPosterUrl;
    }
}
