/*
 * A serializable banner entry parsed from the JSON banners list; the dialog loads its image url
 * and passes the whole banner to the banner click handler.
 */
package lorrefen;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SuggestBanner implements Serializable {

    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "description")
    public String description;

    @JSONField(name = "click_url")
    public String clickUrl;

    @JSONField(name = "image_height")
    public int imageHeight;

    @JSONField(name = "image_width")
    public int imageWidth;
}
