/*
 * Describes a floating panel as fastjson binds it: its type, link, title and image, plus the
 * FloatPanelItem entries read from "panel_items".
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FloatPanel implements Serializable {
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "panel_items")
    public List<FloatPanelItem> panelItems;
    @JSONField(name = "panel_title")
    public String panelTitle;
    @JSONField(name = "image_url")
    public String imageUrl;
}
