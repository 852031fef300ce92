/*
 * A named tag group from JSON with an image, a hot count and its clickable items.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

@JSONType
public class TagGroup implements Serializable {
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "hot_count")
    public int hotCount;
    /**
     * Defaults to an immutable empty list, so the field is non-null when the JSON omits items, but
     * adding to that default throws.
     */
    @JSONField(name = "items")
    public List<ClickableItem> items = Collections.emptyList();
}
