/*
 * Serializable reminder settings, where the JSON key x_minutes binds to xMinutes.
 */
package app.banner;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReminderConfig implements Serializable {
    @JSONField(name = "x_minutes")
    public int xMinutes;
    public int mode;
}
