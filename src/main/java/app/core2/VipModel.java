/*
 * The vip object of the user profile: isVip treats a level above 0 as VIP, and expired_at is kept
 * as a long.
 */
package app.core2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VipModel implements Serializable {

    @JSONField(name = "ad_disable")
    public boolean adDisable;

    @JSONField(name = "expired_at")
    public long expiredTime;

    @JSONField(name = "level")
    public int level;
}
