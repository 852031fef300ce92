/*
 * Holds the parsed response for unlocking an episode. fastjson fills data from the "data" key, and
 * EpisodeUnlockInfo maps the description, image URL, ticket balance, required point and ticket
 * counts, and an extra text.
 */
package mobi.renvitec.home.bookshelf;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class EpisodeUnlockResponse extends BaseResponse {

    @JSONField(name = "data")
    public EpisodeUnlockInfo data;

    public class EpisodeUnlockInfo implements Serializable {
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "download_ticket_balance")
        public int downloadTicketBalance;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "need_point_count")
        public int needPointCount;
        @JSONField(name = "need_ticket_count")
        public int needTicketCount;
        /**
         * Read from "addition_str" despite the field's name.
         */
        @JSONField(name = "addition_str")
        public String vouchersAdditionInfo;
    }
}
