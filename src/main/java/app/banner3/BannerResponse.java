/*
 * Fastjson model for a banner response: the JSON image_url lands in iconUrl, and data holds the
 * list of BannerItem entries.
 */
package app.banner3;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.BaseResponse;

public class BannerResponse extends BaseResponse {
    @JSONField(name="image_url")
    public String iconUrl;
    @JSONField(name="data")
    public List<BannerItem> data;
}
