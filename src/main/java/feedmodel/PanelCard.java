/*
 * Serializable fastjson model of a feed panel card: title, image URL, click URL, numeric type and
 * its PanelItem list, each bound to the named JSON key.
 */
package feedmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PanelCard implements Serializable {

    @JSONField(name = "click_url")
    public String clickUrl;

    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "panel_items")
    public List<PanelItem> panelItems;

    @JSONField(name = "panel_title")
    public String panelTitle;

    @JSONField(name = "type")
    public int type;
}
