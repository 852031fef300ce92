/*
 * Response type whose data key holds a user list with an admin count and a click URL, on top of
 * the fields it inherits from BaseResponse.
 */
package app.model4;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class UserListResponse extends BaseResponse {


  public @JSONField(name = "data")
  UserListData data;

  public UserListResponse() {
    super();
    return;
  }

  /**
   * Payload of the response; users and clickUrl stay null when their keys are absent.
   */
  public static class UserListData implements Serializable {

    @JSONField(name = "admin_count")
    public int adminCount;
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "users")
    public List<UserInfo> users;

    public UserListData() {
      super();
      return;
    }
  }
}
