package rank;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One entry of a gift/props ranking: who (name, avatar) and how many.
 */
public class RankItem implements Serializable {
    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "count")
    public int count;
}
