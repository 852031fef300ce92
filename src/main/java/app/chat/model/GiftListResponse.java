package app.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The gifts that can be sent in a chat, with the sender's coin and point balances.
 */
public class GiftListResponse extends BaseResponse {

    @JSONField(name = "data")
    public ArrayList<GiftItem> giftList;

    @JSONField(name = "coin_balance")
    public int coinBalance;

    @JSONField(name = "point_balance")
    public int pointBalance;

    public static class GiftItem implements Serializable {
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "image_url")
        public String imageUrl;

        /**
         * The price, in coins for sale type 1 and in points for sale type 2.
         */
        @JSONField(name = "amount")
        public int amount;

        /**
         * 1 paid with coins, 2 with points, 3 free.
         */
        @JSONField(name = "sale_type")
        public int saleType;

        /**
         * The gift's animation; downloaded ahead when the list loads.
         */
        @JSONField(name = "svga_url")
        public String svgaUrl;

        @JSONField(name = "svga_md5")
        public String svgaMd5;
    }
}
