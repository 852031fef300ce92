/*
 * Serializable JSON model of an emoji icon with big and small images, a clicked-state image and
 * flag, and an animation time.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EmojiIcon implements Serializable {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "big_image_url")
    public String bigImageUrl;
    @JSONField(name = "small_image_url")
    public String smallImageUrl;
    /**
     * Boxed Long, so it stays null when the field is absent.
     */
    @JSONField(name = "animation_time")
    public Long animationTime;
    @JSONField(name = "is_clicked")
    public boolean clicked;
    @JSONField(name = "small_clicked_image_url")
    public String smallClickedImageUrl;
}
