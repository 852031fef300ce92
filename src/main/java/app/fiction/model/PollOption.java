/*
 * Serializable poll answer option: its label, an id read from the value key, and its rate.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PollOption implements Serializable {
    @JSONField(name = "label")
    public String label;
    @JSONField(name = "value")
    public long id;
    @JSONField(name = "rate")
    public int rate;
}
