/*
 * Response model whose urlList is filled from the JSON key url_list, next to a raw data string.
 */
package app.mapping;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MappingResponse extends BaseResponse {
    public String data;

    @JSONField(name = "url_list")
    public List<String> urlList;
}
