/*
 * Maps a reward reply that implements Serializable directly rather than extending BaseResponse, so
 * it declares its own status string and type, plus a show_toast flag and one RewardPrize under
 * "data".
 */
package app.points2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RewardResponse implements Serializable {

    @JSONField(name = "status")
    public String status;

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "show_toast")
    public boolean showToast;

    @JSONField(name = "data")
    public RewardPrize data;


    public static class RewardPrize implements Serializable {
        @JSONField(name = "id")
        public int id;
        public int task_id;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "points")
        public int points;

        @JSONField(name = "description")
        public String description;

        @JSONField(name = "button_text")
        public String btnText;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "click_url")
        public String click_url;
    }
}
