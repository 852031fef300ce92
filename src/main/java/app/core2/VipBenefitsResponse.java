/*
 * Reply of /api/UserVip/benefits; fetchProfile keeps data in VipManager.vipInfo only when the
 * status is success.
 */
package app.core2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

public class VipBenefitsResponse extends BaseResponse {

    @JSONField(name = "data")
    public VipInfo data;
}
