package app.room;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.BaseResponse;
import usercenter.CardResponse;

/**
 * The rooms a user is in, shown as entry cards on the user centre.
 */
public class RoomListResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<RoomInfo> roomInfos;

    /** One room, shown with the user centre's entry card. */
    public static class RoomInfo extends CardResponse.Card {
    }
}
