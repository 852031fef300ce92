/*
 * The leaveRecommend reply: the suggestion data to show, plus the config whose interval, cycle and
 * episode limits decide whether it is shown.
 */
package lorrefen;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

public class SuggestResponse extends BaseResponse {

    @JSONField(name = "config_id")
    public int configId;

    @JSONField(name = "current_content_type")
    public int contentType;

    @JSONField(name = "data")
    public SuggestData data;

    @JSONField(name = "config")
    public SuggestConfig config;
}
