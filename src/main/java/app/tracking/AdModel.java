/*
 * Response model whose track_actions JSON field is mapped by fastjson onto nested lists of
 * impression and click tracking URLs. Absent fields are left null.
 */
package app.tracking;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AdModel extends BaseResponse {

    @JSONField(name = "track_actions")
    public TrackActions trackAction;

    public static class TrackActions implements Serializable {

        @JSONField(name = "impression_urls")
        public List<String> impressionUrls;

        @JSONField(name = "click_urls")
        public List<String> clickUrls;

    }

}
