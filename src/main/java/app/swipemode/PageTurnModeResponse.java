package app.swipemode;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

/**
 * Answer of /api/v2/passport/users/pageTurnMode: the page-turn mode stored on the server for the
 * user. Parsed with fastjson.
 */
public class PageTurnModeResponse extends BaseResponse {

    @JSONField(name = "data")
    public Data data;

    public static class Data implements Serializable {
        /** 0 when the server has none. */
        @JSONField(name = "mode")
        public int mode;
    }
}
