package livemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.BaseResponse;
import usercenter.CardResponse;

/**
 * The rooms of a user (/api/users/getRooms), shown as cards on the user center page.
 */
public class UserRoomsResult extends BaseResponse {
    @JSONField(name = "data")
    public List<CardResponse.Card> roomInfos;
}
