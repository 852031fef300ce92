/*
 * JSON model of a fans ranking page header: the ranked item's id, image, name, fan name and rule
 * link, plus a list of filters.
 */
package app.social2;

import app.callbacks3.BaseResponse;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 粉丝榜
 */
public class FansRankResponse extends BaseResponse {

    @JSONField(name = "data")
    public FansRankData data;

    public static class FansRankData implements Serializable {
        @JSONField(name = "id")
        public long id;
        @JSONField(name = "big_image_url")
        public String bigImageUrl;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "fans_name")
        public String fansName;
        @JSONField(name = "rule_url")
        public String ruleUrl;
        @JSONField(name = "filters")
        public List<FansRankFilter> filters;

        public static class FansRankFilter implements Serializable {
            @JSONField(name = "name")
            public String name;
            @JSONField(name = "description")
            public String description;
            /**
             * Filter parameters arrive as a free-form string-to-string map rather than as fixed
             * fields.
             */
            @JSONField(name = "params")
            public Map<String, String> params;
        }
    }
}
