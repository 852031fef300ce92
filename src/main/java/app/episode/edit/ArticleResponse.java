package app.episode.edit;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

/**
 * Envelope whose data holds a single Article. data is null when the key is missing.
 */
public class ArticleResponse extends BaseResponse {

    @JSONField(name = "data")
    public Article data;
}
