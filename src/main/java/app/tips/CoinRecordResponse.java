/*
 * Paged list of coin records parsed by fastjson from the data key, each holding a coin amount, a
 * creation time and the user, and exposed to the paging base through getData.
 */
package app.tips;

import com.alibaba.fastjson.annotation.JSONField;

import app.core2.UserResponse;

import java.io.Serializable;
import java.util.List;

import app.model4.PagedResponse;

public class CoinRecordResponse extends PagedResponse<CoinRecordResponse.CoinRecord> {

    @JSONField(name = "data")
    public List<CoinRecord> data;

    @Override
    public List<CoinRecord> getData() {
        return data;
    }

    public static class CoinRecord implements Serializable {

        @JSONField(name = "coins")
        public int coins;
        @JSONField(name = "created_at")
        public long createdAt;
        @JSONField(name = "user")
        public UserResponse.UserData user;
    }
}
