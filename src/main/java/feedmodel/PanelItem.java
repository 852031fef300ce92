/*
 * Serializable fastjson model of one panel entry with title, subtitle, image URL, click URL and
 * post type.
 */
package feedmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PanelItem implements Serializable {

    @JSONField(name = "click_url")
    public String clickUrl;

    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "post_type")
    public int postType;

    @JSONField(name = "sub_title")
    public String subTitle;

    @JSONField(name = "title")
    public String title;
    /**
     * type has no JSONField, so fastjson binds it by its field name.
     */
    public int type;
}
