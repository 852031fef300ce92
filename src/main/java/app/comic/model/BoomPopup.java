/*
 * Describes one popup parsed from JSON, with an id, an image URL for its closed and opened states,
 * and the vertical span it covers as a VerticalRange.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

@JSONType
public class BoomPopup implements Serializable {
    @JSONField(name = "comic_boom_id")
    public int id;
    @JSONField(name = "close_image_url")
    public String closeImg;
    @JSONField(name = "open_image_url")
    public String openImg;
    @JSONField(name = "boom_area")
    public VerticalRange area;
}
