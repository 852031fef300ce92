/*
 * Wraps a single Episode under the data key of a reply.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

public class EpisodeResponse extends BaseResponse {
    @JSONField(name = "data")
    public Episode data;
}
