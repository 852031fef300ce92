/*
 * Fastjson maps the server's blacklist JSON here: the data array becomes the BlacklistUser rows
 * that getData hands to PagedResponse.
 */
package usercenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.model4.PagedResponse;

/** One page of the users the signed-in user has blocked. */
public class BlacklistResponse extends PagedResponse<BlacklistResponse.BlacklistUser> {
    /**
     * Starts as an empty list, so getData gives an empty list, not null, when the JSON has no data
     * key.
     */
    @JSONField(name = "data")
    public List<BlacklistUser> data = new ArrayList<>();

    @Override
    public List<BlacklistUser> getData() {
        return data;
    }

    public static class BlacklistUser implements Serializable {
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "nickname")
        public String nickname;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "vip_level")
        public int vipLevel;

        @JSONField(name = "is_blocking")
        public boolean isBlocking;
    }
}
