package app.gift;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * One gift from the gift panel, mapped by fastjson. The sale_type value decides how it is offered:
 * 2 counts as special and 3 as batch.
 */
public class GiftItem implements Serializable {
    /**
     * Counts offered in the combo popup of GiftViewHolder; a non-empty list shows the default
     * combo layout.
     */
    @JSONField(name = "combo_list")
    public List<Integer> batchList;
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "description")
    public String desc;
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "amount")
    public int price;
    @JSONField(name = "sale_type")
    public int saleType;
    /**
     * Local selection state only; it is left out when serializing.
     */
    @JSONField(serialize = false)
    public boolean selected;
    @JSONField(name = "svga_md5")
    public String svgaMd5;
    @JSONField(name = "svga_url")
    public String svgaUrl;

    /**
     * Marked not serialized so that fastjson does not write this is-getter out as an extra
     * property.
     */
    @JSONField(serialize = false)
    public boolean isSpecialType() {
        return this.saleType == 2;
    }

    @JSONField(serialize = false)
    public boolean isBatchType() {
        return this.saleType == 3;
    }
}
