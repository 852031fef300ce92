/*
 * A banner entry for a coin-balance tip, with JSON-bound icon, balance, content, image and badge
 * strings plus three plain int fields.
 */
package recharge;

import app.fiction.model.BannerImage;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinBalanceTip extends BannerImage {
    @JSONField(name = "icon_url")
    public String iconUrl;
    @JSONField(name = "coin_balance")
    public String coinBalance;
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "small_badge")
    public String slvBadge;

    public int lower, upper, diff;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CoinBalanceTip) {
            CoinBalanceTip t = (CoinBalanceTip) obj;
            // Only lower and diff are compared; upper and all the JSON-bound strings are ignored,
            // so tips with different text can compare equal.
            return t.lower == lower && t.diff == diff;
        }
        return false;
    }
}
