/*
 * Maps a bullets response for fastjson: the "data" array becomes a list of items, each pairing a
 * user id with its bullet text.
 */
package app.gift;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class BulletListResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<BulletItem> bullets;

    public static class BulletItem implements Serializable {
        @JSONField(name = "user_id")
        public long userId;

        @JSONField(name = "bullet_txt")
        public String bulletText;

    }
}
