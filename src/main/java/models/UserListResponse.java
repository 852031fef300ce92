package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

import app.callbacks3.BaseResponse;
import app.core2.UserProfileResponse;

/**
 * The profiles of the users a feed sync asked for (/api/feeds/syncUser), under data.
 */
public class UserListResponse extends BaseResponse {
    @JSONField(name = "data")
    public ArrayList<UserProfileResponse.UserProfile> data;
}
