/*
 * Fastjson model for one banner entry: title and click_url are mapped by explicit name, and
 * iconUrl by its own field name.
 */
package app.banner3;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

public class BannerItem extends BaseResponse {
    @JSONField(name="title")
    public String title;
    @JSONField(name="click_url")
    public String clickUrl;

    public String iconUrl;
}
