package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One expression of a boom summary (ExpressionResponse.ExpressionData.expressionList). count is
 * the displayed count as text; disabled is set on the client while another expression is
 * selected.
 */
public class ExpressionItem implements Serializable {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "count")
    public String count;
    @JSONField(name = "small_image_url")
    public String smallImageUrl;
    @JSONField(name = "big_image_url")
    public String bigImageUrl;
    @JSONField(name = "animation_time")
    public int animationTime;
    @JSONField(serialize = false, deserialize = false)
    public boolean disabled;
}
