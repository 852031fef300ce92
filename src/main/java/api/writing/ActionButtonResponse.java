/*
 * Maps a reply that carries an action's id, int status and status name in data, together with a
 * button's text and click URL.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class ActionButtonResponse extends BaseResponse {
    /**
     * Has no JSONField, so fastjson binds it to the key "data" by its field name.
     */
    public ActionStatus data;
    @JSONField(name = "button_txt")
    public String button_txt;
    @JSONField(name = "button_click_url")
    public String button_click_url;

    public static class ActionStatus implements Serializable {
        public int id;
        public int status;
        @JSONField(name = "status_name")
        public String statusName;
    }
}
