/*
 * Serializable JSON model of a banner image with its title, image and click URLs and its
 * dimensions.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BannerImage implements Serializable {
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "image_width")
    public int width;
    @JSONField(name = "image_height")
    public int height;

    /**
     * Width divided by height, e.g. 1080 by 540 gives 2.0; returns 1.0 if either is 0, so no
     * division by zero occurs.
     */
    @JSONField(serialize = false, deserialize = false)
    public float getAspectRatio() {
        if (width != 0 && height != 0) {
            return 1.0f * width / height;
        }
        return 1.0f;
    }
}
