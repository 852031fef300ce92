/*
 * One named entry parsed from JSON, with an image, a click target URL and an integer type, which
 * TagGroup holds as its items.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

@JSONType
public class ClickableItem implements Serializable {
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "type")
    public int type;
}
