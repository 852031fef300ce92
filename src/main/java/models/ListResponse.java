package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * A response whose data is a plain list of items.
 */
public class ListResponse<T> extends BaseResponse {

    @JSONField(name = "data")
    public List<T> data;
}
