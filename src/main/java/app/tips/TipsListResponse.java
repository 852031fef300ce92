/*
 * Tips list payload mapped by fastjson: the caller's own tipped coins, the total, the page size,
 * an optional image ad and two lists of tippers, one for the page and one for the tops.
 */
package app.tips;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;
import app.model4.UserInfo;

public class TipsListResponse extends BaseResponse {
    @JSONField(name = "coins_my_tips")
    public int coinsMyTips;
    @JSONField(name = "extend")
    public ImageAd extend;
    @JSONField(name = "items_count_per_page")
    public int itemsCountPerPage;

    @JSONField(name = "total_coins")
    public int totalCoins;

    /**
     * Both lists start empty, so a response lacking these keys leaves an empty list rather than
     * null.
     */
    @JSONField(name = "data")
    public ArrayList<TopTipper> data = new ArrayList<>();
    @JSONField(name = "tops")
    public ArrayList<TopTipper> tops = new ArrayList<>();

    public static class ImageAd implements Serializable {

        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "height")
        public int height;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "width")
        public int width;
    }

    public static class TopTipper implements Serializable {
        @JSONField(name = "coins")
        public String coins;

        @JSONField(name = "index")
        public int index;
        @JSONField(name = "user")
        public UserInfo user;
    }
}
