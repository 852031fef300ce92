/*
 * Holds the list of UserInfo entries that fastjson reads from the reply's "data" key.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.BaseResponse;
import app.model4.UserInfo;

public class UserListResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<UserInfo> data;

}
