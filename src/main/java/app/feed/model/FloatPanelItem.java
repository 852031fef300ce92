/*
 * One entry shown in a floating panel, bound by fastjson from the reply.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FloatPanelItem
implements Serializable {
    /**
     * Has no JSONField, so fastjson matches it by its own name, "type".
     */
    public int type;
    @JSONField(name="post_type")
    public int postType;
    @JSONField(name="image_url")
    public String imageUrl;
    @JSONField(name="click_url")
    public String clickUrl;
    @JSONField(name="title")
    public String title;
    @JSONField(name="sub_title")
    public String subTitle;
}
