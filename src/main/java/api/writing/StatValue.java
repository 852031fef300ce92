/*
 * One labeled statistic: an int value with two formatted forms, a description, an icon and a link,
 * all bound through JSONField keys.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StatValue implements Serializable {
    @JSONField(name = "key")
    public String key;
    @JSONField(name = "subject")
    public String subject;//标题
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "value")
    public int value;
    @JSONField(name = "description")
    public String description;
    @JSONField(name = "format_value")
    public String formatValue;
    @JSONField(name = "format_intact_value")
    public String formatIntactValue;
    @JSONField(name = "icon_url")
    public String iconUrl;

    /**
     * transient keeps it out of Java serialization, and fastjson skips transient fields by
     * default, so it only holds text set at runtime.
     */
    public transient String cachedText;
}
